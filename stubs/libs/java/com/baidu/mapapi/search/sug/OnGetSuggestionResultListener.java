// Stand-in for the Baidu search SDK OnGetSuggestionResultListener (not served here): receives a suggestion answer on the main thread.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
