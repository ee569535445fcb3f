package com.quamenia.ad;

import android.app.Activity;

import com.syvevan.entity.LifeService;
import com.syvevan.entity.VipCard;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups the view and presenter interfaces of the VIP card screens.
 */
public class VipCardContract {

    public interface VipCardListView {

        Activity getActivity();

        void setRefreshing(boolean refreshing);

        void loadVipCards(List<VipCard> cards);

        void loadLifeServices(ArrayList<LifeService> lifeServices);
    }

    public interface VipCardDetailsView {

        Activity getActivity();

        void loadVipCardDetails(VipCard card);
    }

    public interface VipCardPresenter {

        void getRecommendCardList();

        void getCardList();

        void getCardDetails(String cardId);

        void getLifeServices();
    }
}
