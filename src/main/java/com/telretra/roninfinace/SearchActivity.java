/*
 * Runs a debounced text search over Firestore and shows the matches in a two-column grid. Each
 * keystroke replaces one delayed runnable on the main handler, so only text left unchanged for 500
 * ms reaches performSearch, while the keyboard search action skips the wait. performSearch fetches
 * every document of eighteen collections, keeps those whose name contains the lower-cased query,
 * and hands the combined list to updateSearchResults once all eighteen fetches have answered. The
 * clear button, an emptied field and each new search all overwrite currentSearchQuery, and a
 * finished search publishes only if its query still equals it.
 */
package com.telretra.roninfinace;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Search functionality for the app with a grid layout.
 * Performs a direct query on 'series', 'seriesA' through 'seriesO', 'seriesT', and 'items' collections.
 */
public class SearchActivity extends AppCompatActivity {

    private static final String TAG = "SearchActivity";
    /**
     * Any text change within this window cancels the pending search and restarts the wait.
     */
    private static final long SEARCH_DELAY_MS = 500; // Debounce time

    private EditText searchEditText;
    private ImageView clearSearchButton;
    private RecyclerView searchResultsRecyclerView;
    private ProgressBar searchProgressBar;
    private TextView noResultsTextView;
    private LinearLayout editl;
    private LinearLayout statusContainer;

    private FirebaseFirestore mFirestore;

    private PostAdapter searchAdapter;

    /**
     * Bound to the main looper, so the debounced runnable can touch views directly; onDestroy
     * empties it.
     */
    private Handler searchHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the most recently posted runnable so the next keystroke or the search key can cancel
     * it before it runs.
     */
    private Runnable searchRunnable;
    /** The latest text searched or cleared; only a search for it may show its results. */
    private String currentSearchQuery = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        mFirestore = FirebaseFirestore.getInstance();

        // Initialize UI elements
        searchEditText = findViewById(R.id.searchEditText);
        clearSearchButton = findViewById(R.id.clearSearchButton);
        searchResultsRecyclerView = findViewById(R.id.searchResultsRecyclerView);
        searchProgressBar = findViewById(R.id.searchProgressBar);
        noResultsTextView = findViewById(R.id.noResultsTextView);
        editl = findViewById(R.id.editl);
        statusContainer = findViewById(R.id.statusContainer);

        // Set up RecyclerView with a GridLayoutManager (2 columns)
        searchResultsRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        searchAdapter = new PostAdapter(new ArrayList<>(), PostAdapter.TYPE_LATEST);
        searchResultsRecyclerView.setAdapter(searchAdapter);

        int spanCount = 2;
        // The product is truncated to whole pixels, e.g. 8 dp at density 2.625 gives 21 px.
        int spacingPx = dpToPx(8);
        boolean includeEdge = true;
        searchResultsRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacingPx, includeEdge));

        // Set up listeners
        setupSearchInput();
        // Resetting currentSearchQuery first makes any search still in flight drop its results
        // when its last collection answers. setText("") also fires onTextChanged, which posts an
        // empty-query runnable that repeats this reset 500 ms later.
        clearSearchButton.setOnClickListener(v -> {
            currentSearchQuery = "";
            searchEditText.setText("");
            searchAdapter.updateItems(new ArrayList<>()); // Clear results
            noResultsTextView.setVisibility(View.VISIBLE);
            noResultsTextView.setText("Start typing to search...");
            statusContainer.setVisibility(View.VISIBLE);
        });
        setupEditTextFocusListener();

        // Set initial state
        noResultsTextView.setVisibility(View.VISIBLE);
        noResultsTextView.setText("Start typing to search...");
        statusContainer.setVisibility(View.VISIBLE);
    }

    private void setupSearchInput() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Tests the untrimmed text, so a field holding only spaces still shows the clear
                // button even though its query trims to empty.
                clearSearchButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // Cancelling the previous runnable means a burst of typing yields a single search
                // for the final text.
                searchHandler.removeCallbacks(searchRunnable);
                // Captured per change, so each runnable searches the text as it stood when it was
                // posted, not as it is when it runs.
                final String currentQuery = s.toString().trim();
                searchRunnable = () -> {
                    // An empty query skips performSearch but still resets currentSearchQuery, so
                    // an earlier search in flight cannot fill the grid afterwards.
                    if (currentQuery.isEmpty()) {
                        currentSearchQuery = currentQuery;
                        searchAdapter.updateItems(new ArrayList<>());
                        searchProgressBar.setVisibility(View.GONE);
                        noResultsTextView.setVisibility(View.VISIBLE);
                        noResultsTextView.setText("Start typing to search...");
                        statusContainer.setVisibility(View.VISIBLE);
                    } else {
                        performSearch(currentQuery);
                    }
                };
                searchHandler.postDelayed(searchRunnable, SEARCH_DELAY_MS);
            }
            @Override public void afterTextChanged(Editable s) {}
        });

        // The search key or an Enter key-down searches at once and consumes the event; an empty
        // field makes performSearch return without changing the screen.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                searchHandler.removeCallbacks(searchRunnable);
                performSearch(searchEditText.getText().toString().trim());
                hideKeyboard(v);
                return true;
            }
            return false;
        });
    }

    private void setupEditTextFocusListener() {
        editl.setOnClickListener(v -> {
            searchEditText.requestFocus();
            showKeyboard(searchEditText);
        });
        searchEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                editl.setBackgroundResource(R.drawable.selected_border_background);
            } else {
                editl.setBackgroundResource(R.drawable.border_background);
            }
        });
    }

    private void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hides the keyboard through the window token of the view that raised the action.
     */
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void performSearch(String query) {
        // Empty queries leave the current screen untouched.
        if (query.isEmpty()) return;
        // Set before any fetch starts, so callbacks of older searches compare against this newer
        // value and discard their results.
        currentSearchQuery = query;
        searchProgressBar.setVisibility(View.VISIBLE);
        statusContainer.setVisibility(View.VISIBLE);
        noResultsTextView.setVisibility(View.GONE);

        // Both sides are lower-cased, giving a case-insensitive substring match: "ron" matches
        // "Ronin".
        String lowerCaseQuery = query.toLowerCase();
        Log.d(TAG, "Performing search for query: '" + lowerCaseQuery + "'");

        // Filled by every collection's callback in the order their answers arrive, not the order
        // of the array below; Task listeners added without an executor run on the main thread, so
        // the adds do not interleave.
        List<Object> combinedResults = new ArrayList<>();
        String[] collections = {
                "series", "seriesA", "seriesB", "seriesC", "seriesD", "seriesE",
                "seriesF", "seriesG", "seriesH", "seriesI", "seriesJ", "seriesK",
                "seriesL", "seriesM", "seriesN", "seriesO", "seriesT", "items"
        };
        int totalCollections = collections.length;
        // Counts answered collections, successes and failures alike; whichever callback brings it
        // to 18 publishes the list.
        AtomicInteger completedCount = new AtomicInteger(0);

        // Query every collection; results are shown once all of them have answered
        for (String collectionName : collections) {
            Log.d(TAG, "Fetching documents from collection: " + collectionName);
            // The whole collection is downloaded and filtered on the device, since the query has
            // no filter.
            mFirestore.collection(collectionName)
                    .get()
                    .addOnSuccessListener(querySnapshots -> {
                        for (QueryDocumentSnapshot document : querySnapshots) {
                            String docId = document.getId();
                            String name = document.getString("name");
                            // "items" documents keep their picture under imageUrl, every other
                            // collection under mainImageUrl; either lookup may yield null.
                            String imageUrl = "items".equals(collectionName) ? document.getString("imageUrl") : document.getString("mainImageUrl");

                            // Documents without a name field never match.
                            if (name != null && name.toLowerCase().contains(lowerCaseQuery)) {
                                String story = document.getString("story");
                                combinedResults.add(new MainActivity.Post(docId, name, imageUrl, collectionName, story));
                                Log.d(TAG, "    Added to results: " + name);
                            }
                        }

                        // A later search or a clear replaced this one; its results are dropped.
                        if (completedCount.incrementAndGet() == totalCollections && query.equals(currentSearchQuery)) {
                            Log.d(TAG, "All queries completed. Total results found: " + combinedResults.size());
                            updateSearchResults(combinedResults, query.isEmpty());
                        }
                    })
                    .addOnFailureListener(e -> {
                        Log.e(TAG, "Error searching in collection " + collectionName, e);
                        // A failed collection still counts toward the total, so one error cannot
                        // stall the results; its documents are simply absent.
                        if (completedCount.incrementAndGet() == totalCollections && query.equals(currentSearchQuery)) {
                            updateSearchResults(combinedResults, query.isEmpty());
                        }
                    });
        }
    }

    /**
     * Hides the spinner, then either shows a message naming currentSearchQuery (equal to the
     * search's query, given the caller's check) or hides the status area when there are matches.
     */
    private void updateSearchResults(List<Object> results, boolean isOriginalQueryEmpty) {
        searchProgressBar.setVisibility(View.GONE);

        if (results.isEmpty()) {
            noResultsTextView.setVisibility(View.VISIBLE);
            if (isOriginalQueryEmpty) {
                noResultsTextView.setText("Start typing to search...");
            } else {
                noResultsTextView.setText("No results found for '" + currentSearchQuery + "'");
            }
            statusContainer.setVisibility(View.VISIBLE);
        } else {
            noResultsTextView.setVisibility(View.GONE);
            statusContainer.setVisibility(View.GONE);
        }

        // Replaces the grid contents with the new list even when it is empty, clearing the
        // previous matches.
        searchAdapter.updateItems(results);
        Log.d(TAG, "Search results updated. Displaying " + results.size() + " items.");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending debounced search so it cannot run after the activity is gone.
        searchHandler.removeCallbacksAndMessages(null);
    }

    private int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Pads grid cells so the gaps between cells, and optionally at the outer edges, each equal
     * spacing.
     */
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;

            if (includeEdge) {
                // With spanCount 2 and spacing 21: column 0 gets left 21, right 10; column 1 gets
                // left 21 - 10 = 11, right 21. The middle gap is 10 + 11 = 21 and both edges are
                // 21.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                // Only the first row gets top space; every row gets bottom space, which separates
                // the rows below it.
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                // Without edges, spanCount 2 and spacing 21 give column 0 left 0, right 11 and
                // column 1 left 10, right 0, so only the middle gap of 21 remains.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // Rows after the first get top space, so vertical gaps appear only between rows.
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }
}
