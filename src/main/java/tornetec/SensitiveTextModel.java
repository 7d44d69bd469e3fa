/*
 * Sensitive-word check result holding a found flag, the returned text and the matched words.
 */
package tornetec;

import java.util.List;

public class SensitiveTextModel extends BaseModel{

    public boolean hasSensitive;

    public String text;

    public List<String> words;
}
