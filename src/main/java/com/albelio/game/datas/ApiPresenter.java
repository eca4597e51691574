/*
 * Builds request bodies for the search and related-terms queries and holds the service that sends
 * them. The constructor creates the ApiService from the shared client, and subclasses such as
 * ContentData use that field. The two static builders need no instance.
 */
package com.albelio.game.datas;

import com.albelio.game.apies.ApiClient;
import com.albelio.game.apies.ApiService;
import com.albelio.game.models.RequestModel;

public class ApiPresenter {
    ApiService apiService;

    public ApiPresenter() {
        apiService = ApiClient.getClient().create(ApiService.class);
    }

    /**
     * Wraps 10, start, query and the WALLPAPER content type into the input variable, with a query
     * that asks for page, total and the item fields of wallpapers and ringtones.
     */
    public static RequestModel pencarian(String query, int start){
        RequestModel.Variables.Input input = new RequestModel.Variables.Input(10, start, query, "WALLPAPER");
        RequestModel.Variables var = new RequestModel.Variables(input);
        return new RequestModel(var, "query search($input:SearchAsUgcInput!){searchAsUgc(input:$input){...browseContentItemsResource\n" +
                "}}fragment browseContentItemsResource on BrowseContentItems{page\n" +
                "total\n" +
                "items{...on BrowseWallpaper{id\n" +
                "contentType\n" +
                "title\n" +
                "tags\n" +
                "imageUrl\n" +
                "placeholderUrl\n" +
                "licensed}...on BrowseRingtone {id\n" +
                "contentType\n" +
                "title\n" +
                "tags\n" +
                "imageUrl\n" +
                "placeholderUrl\n" +
                "licensed\n" +
                "meta{durationMs\n" +
                "previewUrl\n" +
                "gradientStart\n" +
                "gradientEnd}}}}");
    }

    public static RequestModel terkait(String query){
        // Unlike the search request, the keyword and content type go straight into the variables
        // with no input wrapper, matching the $keyword and $contentType names in the query.
        RequestModel.Variables var = new RequestModel.Variables(query, "WALLPAPER");

        return new RequestModel(var, "query searchTerms($keyword: String!, $contentType: BrowseContentType){searchTermsAsUgc(keyword: $keyword, contentType: $contentType)}");
    }
}
