/*
 * Detects and masks sensitive words using a character trie built from a bundled word asset plus
 * the list held by SensitiveWordLoader. Each check passes the input through five extractors, each
 * keeping a different character class and recording every kept character's original index. This
 * lets words broken up by spaces, punctuation or digits still match and be mapped back to the
 * original text. init builds the trie once and is called lazily by both public checks;
 * SensitiveWordLoader clears loaded to force a rebuild.
 */
package solsalin;

import android.content.Context;
import android.content.res.AssetManager;

import com.kp.base.sdk.utils.KPStrUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import kpcombines.AppHolder;

/**
 * 敏感词过滤器
 */
public class SensitiveWordFilter {
    /**
     * Nested HashMaps in which each Character key leads to the next node. Each non-root node also
     * holds the String key "isEnd", set to "1" where a word ends and "0" otherwise.
     */
    public static HashMap trie;
    public static boolean loaded;
    /**
     * Raw text the trie was last built from: asset lines, then a comma, then the loader's content.
     */
    public static StringBuilder wordBuffer;

    // 通用敏感词提取器
    public static List<WordSplitter> getExtractors() {
        // A new list is made on each call. Order only decides which extractor reports first;
        // containsSensitiveWord gives the same answer whatever the order.
        return Arrays.asList(
                SensitiveWordFilter::extractAll,
                SensitiveWordFilter::extractChinese,
                SensitiveWordFilter::extractLetters,
                SensitiveWordFilter::extractNonDigits,
                SensitiveWordFilter::extractAlnum
        );
    }

    /**
     * 判断字符串中是否包含敏感词。
     */
    public static boolean containsSensitiveWord(String content) {
        if (KPStrUtil.isEmpty(content)) {
            return false;
        }
        // init runs before the blank check, so even whitespace-only input triggers the one-time
        // load.
        init();
        if (content == null || content.trim().isEmpty()) {
            return false;
        }
        for (WordSplitter splitter : getExtractors()) {
            Map.Entry<String, List<Integer>> entry = splitter.split(content);
            String processedText = entry.getKey();
            for (int i = 0; i < processedText.length(); i++) {
                // Any nonzero length counts as a hit. Example: with the word "ab", the raw text "a
                // b" has no match, but the letters extractor yields "ab", which matches at index
                // 0.
                if (matchAt(processedText, i, 2) > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 将字符串中的敏感词替换为指定字符。
     */
    public static String maskSensitiveWords(String content, char replaceChar) {
        if (KPStrUtil.isEmpty(content)) {
            return "";
        }
        init();
        if (content == null || content.trim().isEmpty()) {
            return content;
        }
        // Matches are mapped back to original substrings, including any characters skipped between
        // them. Each substring is then replaced everywhere by the same number of mask characters.
        // Example: with "ab" in the trie, "a1b" gives "ab" from the non-digit extractor with
        // indices [0, 2], so "a1b" becomes "***".
        for (String word : findSensitiveWords(content, 2)) {
            int wordLength = word.length();
            StringBuilder replacement = new StringBuilder();
            for (int i = 0; i < wordLength; i++) {
                replacement.append(replaceChar);
            }
            content = content.replaceAll(Pattern.quote(word), replacement.toString());
        }
        return content;
    }

    /**
     * Example: with the words "ab" and "abc" and the text "abcd" from index 0, mode 1 gives 2 and
     * mode 2 gives 3.
     */
    public static int matchAt(String text, int startIndex, int mode) {
        // Returns 0 unless a word end was passed. Otherwise it returns the length up to the last
        // word end. Mode 1 stops at the first word end.
        Map currentMap = trie;
        // Returns 0 until init has built a trie.
        if (currentMap == null) {
            return 0;
        }
        boolean found = false;
        int matchedLength = 0;
        for (int i = startIndex; i < text.length(); i++) {
            char c = text.charAt(i);
            // Child keys are boxed Characters while the flag key is the String "isEnd", so a text
            // character never hits the flag entry.
            currentMap = (Map) currentMap.get(c);
            if (currentMap == null) {
                break;
            }
            if ("1".equals(currentMap.get("isEnd"))) {
                matchedLength = i - startIndex + 1;
                found = true;
                if (1 == mode) {
                    break;
                }
            }
        }
        return (found) ? (matchedLength < 2 && !found ? 0 : matchedLength) : 0;
    }

    /**
     * A Set drops the same substring when it is found by several extractors.
     */
    public static Set<String> findSensitiveWords(String content, int mode) {
        Set<String> sensitiveWords = new HashSet<>();
        if (content.trim().isEmpty()) {
            return sensitiveWords;
        }
        for (WordSplitter splitter : getExtractors()) {
            Map.Entry<String, List<Integer>> entry = splitter.split(content);
            String processedText = entry.getKey();
            // indices has one entry per processed character, giving that character's position in
            // content.
            List<Integer> indices = entry.getValue();
            for (int i = 0; i < processedText.length(); i++) {
                int matchLength = matchAt(processedText, i, mode);
                if (matchLength > 0) {
                    int endIdxInProcessed = i + matchLength - 1;
                    if (endIdxInProcessed < indices.size()) {
                        int startIndex = indices.get(i);
                        int endIndex = indices.get(endIdxInProcessed);
                        // The substring runs from the first to the last matched character in
                        // content, so characters the extractor skipped in between are included.
                        sensitiveWords.add(content.substring(startIndex, endIndex + 1));
                        // Jumping to the end of the match keeps matches from overlapping within
                        // one extractor; the loop's i++ resumes right after the match.
                        i = endIdxInProcessed;
                    }
                }
            }
        }
        return sensitiveWords;
    }

    /**
     * Replaces the whole trie on each call. Words that share a prefix share nodes: "ab" and "ac"
     * give a→{b, c}, with a marked "0" and both leaves marked "1". A node already marked "1" stays
     * "1" when a longer word passes through it, and an empty string adds nothing.
     */
    public static void buildTrie(Set<String> words) {
        SensitiveWordFilter.trie = new HashMap(words.size());
        for (String word : words) {
            Map map = trie;
            for (int i = 0; i < word.length(); i++) {
                char c = word.charAt(i);
                Map tempMap = (Map) map.get(c);
                if (tempMap != null) {
                    map = tempMap;
                } else {
                    tempMap = new HashMap();
                    tempMap.put("isEnd", "0");
                    map.put(c, tempMap);
                    map = tempMap;
                }
                if (i == word.length() - 1) {
                    map.put("isEnd", "1");
                }
            }
        }
    }

    // 提取方法 1：原始内容
    public static Map.Entry<String, List<Integer>> extractAll(String content) {
        // Identity extractor: the text is unchanged and indices run 0 to length - 1.
        StringBuilder processedContent = new StringBuilder(content);
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < content.length(); ) {
            indices.add(i);
            i++;
        }
        return new AbstractMap.SimpleEntry<>(processedContent.toString(), indices);
    }

    // 提取方法 2：原始内容的汉字
    public static Map.Entry<String, List<Integer>> extractChinese(String content) {
        StringBuilder processedContent = new StringBuilder();
        List<Integer> indices = new ArrayList<>();
        // The range covers common CJK ideographs. The pattern is compiled again on each call.
        Pattern chinesePattern = Pattern.compile("[\u4e00-\u9fa5]");
        for (int i = 0; i < content.length(); ) {
            char c = content.charAt(i);
            if (chinesePattern.matcher(String.valueOf(c)).matches()) {
                processedContent.append(c);
                indices.add(i);
            }
            i++;
        }
        return new AbstractMap.SimpleEntry<>(processedContent.toString(), indices);
    }

    // 提取方法 3：原始内容的汉字、英文
    public static Map.Entry<String, List<Integer>> extractLetters(String content) {
        StringBuilder processedContent = new StringBuilder();
        List<Integer> indices = new ArrayList<>();
        // Example: "a-1b" yields "ab" with indices [0, 3].
        Pattern letterPattern = Pattern.compile("[\u4e00-\u9fa5]|[a-zA-Z]");
        for (int i = 0; i < content.length(); ) {
            char c = content.charAt(i);
            if (letterPattern.matcher(String.valueOf(c)).matches()) {
                processedContent.append(c);
                indices.add(i);
            }
            i++;
        }
        return new AbstractMap.SimpleEntry<>(processedContent.toString(), indices);
    }

    // 提取方法 5：原始内容的汉字、字母和数字
    public static Map.Entry<String, List<Integer>> extractAlnum(String content) {
        StringBuilder processedContent = new StringBuilder();
        List<Integer> indices = new ArrayList<>();
        // Example: "a-1b" yields "a1b" with indices [0, 2, 3].
        Pattern alnumPattern = Pattern.compile("[\u4e00-\u9fa5]|[a-zA-Z]|[0-9]");
        for (int i = 0; i < content.length(); ) {
            char c = content.charAt(i);
            if (alnumPattern.matcher(String.valueOf(c)).matches()) {
                processedContent.append(c);
                indices.add(i);
            }
            i++;
        }
        return new AbstractMap.SimpleEntry<>(processedContent.toString(), indices);
    }

    // 提取方法 4：原始内容除了数字
    public static Map.Entry<String, List<Integer>> extractNonDigits(String content) {
        StringBuilder processedContent = new StringBuilder();
        List<Integer> indices = new ArrayList<>();
        // Example: "a-1b" yields "a-b" with indices [0, 1, 3].
        Pattern digitPattern = Pattern.compile("[0-9]");
        for (int i = 0; i < content.length(); ) {
            char c = content.charAt(i);
            if (!digitPattern.matcher(String.valueOf(c)).matches()) {
                processedContent.append(c);
                indices.add(i);
            }
            i++;
        }
        return new AbstractMap.SimpleEntry<>(processedContent.toString(), indices);
    }

    // 通用接口
    public interface WordSplitter {
        /**
         * Returns the processed text paired with the original index of each of its characters.
         */
        Map.Entry<String, List<Integer>> split(String content);
    }

    /**
     * 初始化敏感词库
     */
    public synchronized static void init() {
        // loaded is set before loading, so a failed load is not retried until something clears the
        // flag. Because the method is synchronized, concurrent first calls load only once.
        if (loaded) {
            return;
        }
        loaded = true;
        wordBuffer = new StringBuilder();
        Context context = AppHolder.context;
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(assetManager.open("combine-word.txt"), "utf-8"))) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Lines are joined without a separator, so words must be separated by commas; a
                // line break alone does not separate two words.
                wordBuffer.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // The comma keeps the last asset word apart from the first loader word.
            wordBuffer.append(",");
            // This is the loader's static text, which is empty until a cache read or a download
            // fills it.
            String localContent = SensitiveWordLoader.getContent();
            wordBuffer.append(localContent);
            String s = wordBuffer.toString();
            // String.split drops trailing empty pieces. An empty piece in the middle, as in
            // "a,,b", reaches buildTrie and adds nothing.
            String[] split = s.split(",");
            // The set removes duplicates. Words are not trimmed, so spaces around commas become
            // part of a word.
            Set<String> set = new HashSet<>(Arrays.asList(split));
            SensitiveWordFilter.buildTrie(set);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
