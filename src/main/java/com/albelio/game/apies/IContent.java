/*
 * Groups the callback pairs that ContentData reports to: each pair has a success method taking the
 * parsed response and a failure method taking an error message.
 */
package com.albelio.game.apies;

import com.albelio.game.models.RelatedModel;
import com.albelio.game.models.ReturnModel;
import com.albelio.game.models.SearchModel;

public interface IContent {

    interface loadSearch{
        void onLoadSearchSuccess(ReturnModel<SearchModel> sm);
        void onLoadSearchFailure(String error);
    }

    interface loadRelated{
        void onLoadRelatedSuccess(ReturnModel<RelatedModel> rm);
        void onLoadRelatedFailure(String error);
    }
}
