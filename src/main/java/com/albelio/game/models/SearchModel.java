/*
 * Gson model of a search result: searchAsUgc holds the total count, the page number and a list of
 * items, each with an image URL and a title. Missing numeric fields read as 0 and missing objects
 * or lists as null.
 */
package com.albelio.game.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SearchModel implements Serializable{

	@SerializedName("searchAsUgc")
	private SearchAsUgc searchAsUgc;

	public SearchAsUgc getSearchAsUgc(){
		return searchAsUgc;
	}

	static public class SearchAsUgc implements Serializable {

		@SerializedName("total")
		private int total;

		@SerializedName("page")
		private int page;

		@SerializedName("items")
		private List<ItemsItem> items;

		public int getTotal() {
			return total;
		}

		public int getPage() {
			return page;
		}


		public List<ItemsItem> getItems() {
			return items;
		}

		static public class ItemsItem implements Serializable {

			@SerializedName("imageUrl")
			private String imageUrl;

			@SerializedName("title")
			private String title;

			public String getImageUrl() {
				return imageUrl;
			}

			public String getTitle() {
				return title;
			}
		}
	}
}
