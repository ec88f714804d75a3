/*
 * Maps definition codes to localized display labels from string resources. getShortDefinitionLabel
 * matches codes as substrings, ignoring case, and keeps a suffix after an underscore.
 * getFullDefinitionLabel needs an exact code and falls back to the OD label. Both are stateless
 * static helpers, and VideoDefinition.create picks between them.
 */
package player.definition;

import android.content.Context;
import android.text.TextUtils;

import com.galrenex.aliyunplayer.R;

public class DefinitionResolver {

    /**
     * 获取标识到清晰度的对应的字符串
     */
    public static String getShortDefinitionLabel(Context context, String definitionString) {
        // Null or empty input yields null rather than a label, so callers must handle a null
        // result.
        if (TextUtils.isEmpty(definitionString)) {
            return null;
        }


        // The checks run in this order because the codes contain each other: "XLD" contains "LD"
        // and "FHD" contains "HD", so testing LD or HD first would give those codes the wrong
        // label.
        if (definitionString.toUpperCase().contains("XLD")) {
            String ret = context.getString(R.string.alivc_mts_xld_definition);

            if (definitionString.contains("_")) {
                // Only the segment after the first underscore is kept, so "ld_2" gives the LD
                // label plus "_2", and "ld_2_x" also gives just "_2".
                String[] labels = definitionString.split("_");
                ret = ret + "_" + labels[1];
            }

            return ret;
        } else if (definitionString.toUpperCase().contains("LD")) {
            String ret = context.getString(R.string.alivc_mts_ld_definition);

            if (definitionString.contains("_")) {
                String[] labels = definitionString.split("_");
                ret = ret + "_" + labels[1];
            }

            return ret;
        } else if (definitionString.toUpperCase().contains("SD")) {
            String ret = context.getString(R.string.alivc_mts_sd_definition);

            if (definitionString.contains("_")) {
                String[] labels = definitionString.split("_");
                ret = ret + "_" + labels[1];
            }

            return ret;
        } else if (definitionString.toUpperCase().contains("FHD")) {
            String ret = context.getString(R.string.alivc_mts_fhd_definition);

            if (definitionString.contains("_")) {
                String[] labels = definitionString.split("_");
                ret = ret + "_" + labels[1];
            }

            return ret;
        } else if (definitionString.toUpperCase().contains("HD")) {
            String ret = context.getString(R.string.alivc_mts_hd_definition);

            if (definitionString.contains("_")) {
                String[] labels = definitionString.split("_");
                ret = ret + "_" + labels[1];
            }

            return ret;
        }

        // A string that contains none of the five codes, such as "FD" or "4K", returns null.
        return null;
    }

    /**
     * 获取标识到清晰度的对应的字符串
     */
    public static String getFullDefinitionLabel(Context context, String definitionString) {
        // Matching is exact and case-sensitive, so "hd" or "HD_1" falls through. "FD".equals(null)
        // is false, so a null code reaches the fallback.
        if ("FD".equals(definitionString)) {
            return context.getString(R.string.alivc_fd_definition);
        } else if ("LD".equals(definitionString)) {
            return context.getString(R.string.alivc_ld_definition);
        } else if ("SD".equals(definitionString)) {
            return context.getString(R.string.alivc_sd_definition);
        } else if ("HD".equals(definitionString)) {
            return context.getString(R.string.alivc_hd_definition);
        } else if ("2K".equals(definitionString)) {
            return context.getString(R.string.alivc_k2_definition);
        } else if ("4K".equals(definitionString)) {
            return context.getString(R.string.alivc_k4_definition);
        } else if ("OD".equals(definitionString)) {
            return context.getString(R.string.alivc_od_definition);
        }
        // Any unrecognized code, including null, gets the same OD label as "OD" itself.
        return context.getString(R.string.alivc_od_definition);
    }
}
