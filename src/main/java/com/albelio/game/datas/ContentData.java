/*
 * Sends search and related-terms requests asynchronously and passes each outcome to the listeners
 * given at construction. Each getter enqueues its call on the inherited apiService. A
 * network-level failure goes to the failure method, and any response goes to the success method.
 */
package com.albelio.game.datas;

import com.albelio.game.apies.IContent;
import com.albelio.game.models.RelatedModel;
import com.albelio.game.models.RequestModel;
import com.albelio.game.models.ReturnModel;
import com.albelio.game.models.SearchModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContentData extends ApiPresenter{
    private IContent.loadSearch iSearch;
    private IContent.loadRelated iRelated;

    public ContentData(IContent.loadSearch iSearch, IContent.loadRelated iRelated) {
        this.iSearch = iSearch;
        this.iRelated = iRelated;
    }

    public void getSearch(RequestModel request){
        Call<ReturnModel<SearchModel>> call = apiService.search(request);
        call.enqueue(new Callback<ReturnModel<SearchModel>>() {
            @Override
            public void onResponse(Call<ReturnModel<SearchModel>> call, Response<ReturnModel<SearchModel>> response) {
                try {
                    // Retrofit's body() is null for a reply outside the 2xx range, and that null
                    // is still handed to the success method; the catch turns an exception thrown
                    // inside that method into a failure call with its message.
                    iSearch.onLoadSearchSuccess(response.body());
                } catch (Exception e){
                    iSearch.onLoadSearchFailure(e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Call<ReturnModel<SearchModel>> call, Throwable t) {
                iSearch.onLoadSearchFailure(t.getLocalizedMessage());
                call.cancel();
            }
        });
    }

    public void getRelated(RequestModel request){
        Call<ReturnModel<RelatedModel>> call = apiService.related(request);
        call.enqueue(new Callback<ReturnModel<RelatedModel>>() {
            @Override
            public void onResponse(Call<ReturnModel<RelatedModel>> call, Response<ReturnModel<RelatedModel>> response) {
                try {
                    // Handled the same way as the search call: the body, even when null, goes to
                    // the success method, and its exceptions become a failure.
                    iRelated.onLoadRelatedSuccess(response.body());
                } catch (Exception e){
                    iRelated.onLoadRelatedFailure(e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Call<ReturnModel<RelatedModel>> call, Throwable t) {
                iRelated.onLoadRelatedFailure(t.getLocalizedMessage());
                call.cancel();
            }
        });
    }
}
