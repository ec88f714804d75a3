package json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

/**
 * Parses JSON text into fastjson objects.
 */
public class JsonParser {

    private JsonParser() {
    }

    /**
     * Parses a JSON object; Feature.OrderedField keeps the keys in the order of the text.
     */
    public static JSONObject parseObject(String text, Feature... features) {
        return JSON.parseObject(text, features);
    }
}
