// Stand-in for the Baidu search SDK OnGetSuggestionResultListener (the published SDK searches and geocodes on Baidu's servers): receives a suggestion answer on the main thread.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
