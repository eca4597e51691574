/*
 * Declares the two Retrofit POST calls; both go to the root path, so only the query text in the
 * request body tells them apart.
 */
package com.albelio.game.apies;

import com.albelio.game.models.RelatedModel;
import com.albelio.game.models.RequestModel;
import com.albelio.game.models.ReturnModel;
import com.albelio.game.models.SearchModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    @POST("/")
    Call<ReturnModel<SearchModel>> search(@Body RequestModel params);

    @POST("/")
    Call<ReturnModel<RelatedModel>> related(@Body RequestModel params);
}
