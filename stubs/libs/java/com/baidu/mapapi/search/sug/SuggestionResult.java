// Stand-in for the Baidu search SDK SuggestionResult (the published SDK searches and geocodes on Baidu's servers): the places a suggestion request matched.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {

    public static class SuggestionInfo {
        public String key;
        public String city;
        public String district;
        public LatLng pt;
    }

    private final List<SuggestionInfo> mSuggestions;

    SuggestionResult(List<SuggestionInfo> suggestions) {
        mSuggestions = suggestions;
        error = suggestions == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    /** The matches, or null when nothing matched. */
    public List<SuggestionInfo> getAllSuggestions() {
        return mSuggestions;
    }
}
