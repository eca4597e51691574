/*
 * Gson model holding a list of search terms read from the "searchTermsAsUgc" field; the list is
 * null when that field is absent.
 */
package com.albelio.game.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RelatedModel implements Serializable {

	@SerializedName("searchTermsAsUgc")
	private List<String> searchTermsAsUgc;

	public List<String> getSearchTermsAsUgc() {
		return searchTermsAsUgc;
	}
}
