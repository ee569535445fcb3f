/*
 * Runs the runtime request for the contacts-reading permission on behalf of KeyPhoneFragment,
 * using request code 3 on every path. requestContactsPermission calls pickContact at once if the
 * permission is held. If Android says a rationale is due, it shows one with a
 * ContactsPermissionRequest; otherwise it asks directly. The fragment must forward its permission
 * result to onRequestPermissionsResult to complete the flow.
 */
package com.quamenia.ad;

import androidx.annotation.NonNull;

import com.syvevan.mvp.key.fragment.KeyPhoneFragment;

import java.lang.ref.WeakReference;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 加载联系人
 * READ_CONTACTS
 */
public final class KeyPhonePermissions {
    private static final int REQUEST_CODE = 3;
    private static final String[] PERMISSIONS = new String[] {
            "android.permission.READ_CONTACTS"};
    private KeyPhonePermissions() {

    }

    public static String[] getPermissions() {
        return KeyPhonePermissions.PERMISSIONS;
    }

    /**
     * Results with other request codes are ignored. A denial with no rationale due, which Android
     * reports once the user has chosen not to be asked again, ends in onContactsPermissionDenied.
     * A denial where a rationale is still due starts the fragment's own request path again.
     */
    public static void onRequestPermissionsResult(@NonNull KeyPhoneFragment target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.pickContact();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, KeyPhonePermissions.getPermissions())) {
                target.onContactsPermissionDenied();
            } else {
                target.requestContactsPermission();
            }
        }
    }

    public static void requestContactsPermission(@NonNull KeyPhoneFragment target) {

        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSIONS)) {
            target.pickContact();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.showContactsRationale(new KeyPhonePermissions.ContactsPermissionRequest(target));
        } else {
            target.requestPermissions(KeyPhonePermissions.PERMISSIONS,REQUEST_CODE);
        }
    }

    public static final class ContactsPermissionRequest implements PermissionRequest {
        /**
         * The fragment is held weakly so a pending rationale does not keep a destroyed fragment
         * alive. proceed and cancel do nothing once it has been collected.
         */
        private final WeakReference<KeyPhoneFragment> fragmentRef;

        @Override
        public void cancel() {
            KeyPhoneFragment fragment = this.fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.onContactsPermissionDenied();
        }

        @Override
        public void proceed() {
            KeyPhoneFragment fragment = this.fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.requestPermissions(KeyPhonePermissions.getPermissions(), REQUEST_CODE);
        }

        private ContactsPermissionRequest(@NonNull KeyPhoneFragment target) {
            this.fragmentRef = new WeakReference<KeyPhoneFragment>(target);
        }

    }
}
