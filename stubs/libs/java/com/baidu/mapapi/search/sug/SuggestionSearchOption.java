// Stand-in for the Baidu search SDK SuggestionSearchOption (the published SDK searches and geocodes on Baidu's servers): the keyword and city of a suggestion request.
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {
    String mCity;
    String mKeyword;

    public SuggestionSearchOption city(String city) {
        mCity = city;
        return this;
    }

    public SuggestionSearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }
}
