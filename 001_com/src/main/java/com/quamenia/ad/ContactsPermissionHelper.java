/*
 * Runs the READ_CONTACTS runtime-permission flow for a SendTypeFragment and sends each outcome
 * back to the fragment's own methods. requestContactsPermission starts sending at once when the
 * permission is already held. When a rationale is due, it hands the fragment a
 * ContactsPermissionRequest; otherwise it asks the system with request code 25. The fragment must
 * forward its permission result to onRequestPermissionsResult, which starts sending on grant,
 * calls noteverAsk when the user has chosen not to be asked again, and otherwise has the fragment
 * request again.
 */
package com.quamenia.ad;

import android.Manifest;

import androidx.annotation.NonNull;

import com.syvevan.mvp.key.fragment.SendTypeFragment;

import java.lang.ref.WeakReference;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class ContactsPermissionHelper {
    private static final String[] CONTACTS_PERMISSIONS = {
            Manifest.permission.READ_CONTACTS};
    /**
     * Shared by the direct request and ContactsPermissionRequest.proceed;
     * onRequestPermissionsResult ignores results carrying any other code.
     */
    private static final int CONTACTS_REQUEST_CODE = 25;

    public static String[] getContactsPermissions() {
        return CONTACTS_PERMISSIONS;
    }

    private ContactsPermissionHelper() {
    }

    public static void onRequestPermissionsResult(@NonNull SendTypeFragment target, int requestCode
            , int[] grantResults) {
        switch (requestCode) {
            case CONTACTS_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startSendByContacts();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target
                        , CONTACTS_PERMISSIONS)) {
                    target.noteverAsk();
                } else {
                    // Plain denial while a rationale is still allowed: the fragment is asked to
                    // request the permission again.
                    target.requestContactsPermission();
                }
                break;
            default:
                break;
        }
    }

    public static void requestContactsPermission(@NonNull SendTypeFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), CONTACTS_PERMISSIONS)) {
            target.startSendByContacts();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target
                , CONTACTS_PERMISSIONS)) {
            // addContacts gets a PermissionRequest whose proceed asks the system for the
            // permission and whose cancel calls back into the fragment's
            // requestContactsPermission.
            target.addContacts(new ContactsPermissionHelper
                    .ContactsPermissionRequest(target));
        } else {
            target.requestPermissions(CONTACTS_PERMISSIONS, CONTACTS_REQUEST_CODE);
        }
    }

    public static final class ContactsPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale request does not keep a destroyed fragment alive;
         * both callbacks return without doing anything once it is gone.
         */
        private final WeakReference<SendTypeFragment> fragmentRef;

        private ContactsPermissionRequest(@NonNull SendTypeFragment target) {
            this.fragmentRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            SendTypeFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.requestPermissions(getContactsPermissions(), CONTACTS_REQUEST_CODE);
        }

        @Override
        public void cancel() {
            SendTypeFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.requestContactsPermission();
        }
    }
}
