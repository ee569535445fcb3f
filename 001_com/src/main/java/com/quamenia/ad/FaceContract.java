/*
 * Groups the view and presenter interfaces for a face registration and approval flow. The
 * presenter fetches the address hierarchy as a cascade: buildings, units, floors, then rooms, and
 * each call takes the ids chosen at every level above it. The register view receives those lists
 * through matching load methods. The apply view shows an existing application's status. The submit
 * view takes an uploaded preview image and a submission result. Every view exposes its Activity
 * and progress-dialog hooks so a presenter can drive the UI.
 */
package com.quamenia.ad;

import android.app.Activity;
import android.net.Uri;

import com.syvevan.mvp.face.module.FaceApplyModule;
import com.syvevan.mvp.face.module.FaceApplyStatus;
import com.syvevan.mvp.face.module.FaceRegisterModule;

import java.util.List;

public class FaceContract {

    public interface FaceRegisterView {

        Activity getActivity();

        void showProgressDialog();

        void dismissProgressDialog();

        void loadBldgs(List<FaceRegisterModule.FaceData> data);

        void loadUnits(List<FaceRegisterModule.FaceData> data);

        void loadFloors(List<FaceRegisterModule.FaceData> data);

        void loadRooms(List<FaceRegisterModule.FaceData> data);

    }

    public interface FaceApplyView {

        Activity getActivity();

        void showProgressDialog(String msg);

        void dismissProgressDialog();

        void loadFaceApply(FaceApplyStatus.FaceApply data);

    }

    public interface FaceSubmitView {

        Activity getActivity();

        void uploadSuccess(String previewImage);

        void showProgressDialog(String msg);

        void dismissProgressDialog();

        void submitSuccess();
    }

    public interface FacePresenter {

        void getFaceApply(String faceId);

        void getBldgs(String subCommunityId);

        void getUnits(String subCommunityId, String bldgId);

        void getFloors(String subCommunityId, String bldgId, String unitId);

        /**
         * Deepest level of the cascade: it needs the sub-community, building, unit and floor ids.
         */
        void getRooms(String subCommunityId, String bldgId, String unitId, String floorId);

        void uploadFaceImage(Uri photoUri);

        void submitAudit(String faceId, FaceApplyModule faceApplyModule);
    }
}
