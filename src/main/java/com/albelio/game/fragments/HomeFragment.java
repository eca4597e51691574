/*
 * Runs a paged search and a related-terms lookup through ContentData and shows the results in a
 * list and the terms as buttons that each start a new search. search resets the query, page, total
 * and list, then asks for page 0 and the related terms; the first search uses the app alias.
 * Reaching the bottom of the list asks for the next page while fewer results than the total are
 * loaded, and adds a null loading row that the success or failure callback removes. The loading
 * flag stops the scroll listener from asking again while a page request is open.
 */
package com.albelio.game.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albelio.game.R;
import com.albelio.game.adapters.ContentAdapter;
import com.albelio.game.apies.IContent;
import com.albelio.game.datas.ApiPresenter;
import com.albelio.game.datas.ContentData;
import com.albelio.game.helpers.MyHelper;
import com.albelio.game.models.RelatedModel;
import com.albelio.game.models.ReturnModel;
import com.albelio.game.models.SearchModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches wallpapers page by page and shows the related terms of the query.
 */
public class HomeFragment extends Fragment implements IContent.loadSearch, IContent.loadRelated {
    private Activity act;
    private ContentData contentData;
    private ContentAdapter adapter;
    private LinearLayout related;
    /**
     * The adapter gets this same list through setData, so changes show after a notify call; a null
     * entry is the loading row.
     */
    private List<SearchModel.SearchAsUgc.ItemsItem> list = new ArrayList<>();
    private String query;
    /**
     * page counts from 0. total is the count the last successful page reported and stays 0 until
     * one arrives, which keeps the scroll listener idle.
     */
    private int page, total;
    private boolean loading;

    public HomeFragment(Activity act) {
        this.act = act;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        related = view.findViewById(R.id.related);
        EditText search = view.findViewById(R.id.search);
        search.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is handled; returning false leaves other editor actions to
            // the default handling.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            // Blank or all-space text is consumed without a search, while non-blank text is
            // searched untrimmed.
            if (search.getText().toString().trim().length() > 0) {
                MyHelper.toggleKeyboard(act, false);
                search(search.getText().toString());
            }
            return true;
        });
        RecyclerView recycler = view.findViewById(R.id.list);
        recycler.setLayoutManager(new LinearLayoutManager(act));
        adapter = new ContentAdapter(act);
        adapter.setData(list);
        recycler.setAdapter(adapter);
        // The loading row (a null entry) stands at the end until the next page arrives.
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Example: with total 12 and 10 items loaded, reaching the bottom adds the loading
                // row (11 entries) and asks for page 1; when it answers, the row is dropped and
                // two new items make 12, which stops further requests.
                if (!loading && list.size() > 0 && list.size() < total && !rv.canScrollVertically(1)) {
                    loading = true;
                    list.add(null);
                    adapter.notifyItemInserted(list.size() - 1);
                    // The counter is raised before the request, so page always names the page
                    // being fetched.
                    contentData.getSearch(ApiPresenter.pencarian(query, ++page));
                }
            }
        });
        // ContentData must exist before the first search because search sends through it; the
        // fragment serves as both callback interfaces.
        contentData = new ContentData(this, this);
        search(getString(R.string.app_alias));
        return view;
    }

    private void search(String query) {
        this.query = query;
        // loading stays true from here until the first page answers, so the scroll listener can't
        // ask for page 1 of a new query early.
        page = 0;
        total = 0;
        loading = true;
        list.clear();
        adapter.notifyDataSetChanged();
        contentData.getSearch(ApiPresenter.pencarian(query, page));
        contentData.getRelated(ApiPresenter.terkait(query));
    }

    private void dropLoadingRow() {
        // Only a trailing null is the loading row; it is removed before new items are added so it
        // can't end up in the middle of the list.
        if (list.size() > 0 && list.get(list.size() - 1) == null) {
            list.remove(list.size() - 1);
            adapter.notifyItemRemoved(list.size());
        }
    }

    @Override
    public void onLoadSearchSuccess(ReturnModel<SearchModel> sm) {
        SearchModel.SearchAsUgc result = sm.getData().getSearchAsUgc();
        dropLoadingRow();
        total = result.getTotal();
        list.addAll(result.getItems());
        adapter.notifyDataSetChanged();
        loading = false;
    }

    @Override
    public void onLoadSearchFailure(String error) {
        dropLoadingRow();
        loading = false;
        // The error text is shown as given; with a refused connection it names the host that could
        // not be reached.
        Toast.makeText(act, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadRelatedSuccess(ReturnModel<RelatedModel> rm) {
        // Old buttons are removed first, so a new query replaces the terms instead of adding to
        // them.
        related.removeAllViews();
        for (String term : rm.getData().getSearchTermsAsUgc()) {
            Button button = new Button(act);
            // ucword capitalises each word and leaves a trailing space, so the term "space" shows
            // as "Space ".
            button.setText(MyHelper.ucword(term));
            // Each loop pass has its own term, so each button searches its own word.
            button.setOnClickListener(v -> search(term));
            related.addView(button);
        }
    }

    @Override
    public void onLoadRelatedFailure(String error) {
        Toast.makeText(act, error, Toast.LENGTH_SHORT).show();
    }
}
