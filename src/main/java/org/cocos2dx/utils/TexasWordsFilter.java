/*
 * Masks the words from a resource list in a piece of text.
 */
package org.cocos2dx.utils;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.R;

public class TexasWordsFilter {
    /**
     * Each listed word (R.array.filter_words) becomes one '*' per character.
     */
    public static String getFilterString(String text) {
        String[] words = Cocos2dxActivity.getContext().getResources().getStringArray(R.array.filter_words);
        for (String word : words) {
            // Words are applied in array order, so a later word matches only text the earlier
            // masks left; "bad" in "so bad" becomes "so ***".
            text = text.replace(word, new String(new char[word.length()]).replace('\0', '*'));
        }
        return text;
    }
}
