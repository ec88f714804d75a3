/*
 * Checks how definition keys map to localized labels, comparing against the app's own string
 * resources so the assertions hold in any locale. getShortDefinitionLabel is tested for
 * case-insensitive matching, for longer markers winning over the shorter ones they contain, and
 * for null on empty or unknown input. VideoDefinition.create is tested for choosing the short or
 * full label by its boolean flag.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.galrenex.aliyunplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import player.definition.DefinitionResolver;
import player.definition.VideoDefinition;

/** player.definition: short labels for the known keys, and the label a VideoDefinition takes (the player shows full labels). */
@RunWith(RobolectricTestRunner.class)
public class DefinitionResolverTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private String s(int id) {
        return context.getString(id);
    }

    @Test
    public void shortLabelsMatchMarkersIgnoringCaseLongestFirstAndKeepTheFirstSuffix() {
        // XLD and FHD contain LD and HD, so these cases pass only if the longer marker is tried
        // first.
        assertEquals(s(R.string.alivc_mts_xld_definition), DefinitionResolver.getShortDefinitionLabel(context, "XLD"));
        assertEquals(s(R.string.alivc_mts_ld_definition), DefinitionResolver.getShortDefinitionLabel(context, "ld"));
        assertEquals(s(R.string.alivc_mts_sd_definition), DefinitionResolver.getShortDefinitionLabel(context, "Sd"));
        assertEquals(s(R.string.alivc_mts_fhd_definition), DefinitionResolver.getShortDefinitionLabel(context, "FHD"));
        assertEquals(s(R.string.alivc_mts_hd_definition), DefinitionResolver.getShortDefinitionLabel(context, "hd"));
        // From hd_1080_60 the label keeps the first underscore suffix, _1080, and drops the rest.
        assertEquals(s(R.string.alivc_mts_hd_definition) + "_1080",
                DefinitionResolver.getShortDefinitionLabel(context, "hd_1080_60"));
    }

    @Test
    public void shortLabelIsNullForEmptyOrUnknownKeys() {
        assertNull(DefinitionResolver.getShortDefinitionLabel(context, null));
        assertNull(DefinitionResolver.getShortDefinitionLabel(context, ""));
        assertNull(DefinitionResolver.getShortDefinitionLabel(context, "2K"));
    }

    @Test
    public void videoDefinitionTakesTheShortOrFullLabel() {
        assertEquals(s(R.string.alivc_mts_sd_definition), VideoDefinition.create(context, "SD", true).getLabel());
        assertEquals(s(R.string.alivc_sd_definition), VideoDefinition.create(context, "SD", false).getLabel());
        // An unknown key has no short label, so the short form is null while the full form falls
        // back to the od string.
        assertNull(VideoDefinition.create(context, "XYZ", true).getLabel());
        assertEquals(s(R.string.alivc_od_definition), VideoDefinition.create(context, "XYZ", false).getLabel());
    }
}
