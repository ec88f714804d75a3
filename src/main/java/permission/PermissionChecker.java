package permission;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cysator.riverchief.framework.util.download.GlideImageLoader;
import com.galrenex.panwen.portal.prd.R;

import java.util.Locale;

import common.UserManager;

/**
 * What the signed-in user may see and how people are shown: the permission resource codes saved
 * at log-in, the watermark over staff data, the avatar (picture or initial) and search-keyword
 * highlighting.
 */
public class PermissionChecker {

    /** The colour of a highlighted keyword when the caller gives none. */
    private static final String DEFAULT_HIGHLIGHT = "#1E6EFA";

    /** Avatar backgrounds chosen by the bgIndex the server gives each person. */
    private static final int[] AVATAR_BACKGROUNDS = {
            R.drawable.oval_head_blue_bg,
            R.drawable.oval_head_blue_littel_bg,
            R.drawable.oval_head_green_bg,
            R.drawable.oval_head_orange_bg,
            R.drawable.oval_head_red_bg};

    private PermissionChecker() {
    }

    /**
     * True when the code is one of the user's permission resource codes.
     */
    public static boolean checkAppPermission(String code) {
        String codes = UserManager.getInstance().getGalrenexAppPermissionResourse();
        if (TextUtils.isEmpty(codes)) {
            return false;
        }
        for (String owned : codes.split(",")) {
            if (TextUtils.equals(owned.trim(), code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Covers the view with the signed-in user's name and the last four digits of the phone,
     * repeated in slanted rows, so a screenshot of staff data shows who took it.
     */
    public static void setWatermark(Activity activity, TextView view) {
        UserManager user = UserManager.getInstance();
        String phone = user.getPhone();
        String tail = phone != null && phone.length() > 4 ? phone.substring(phone.length() - 4) : phone;
        String text = TextUtils.isEmpty(tail) ? user.getUserName() : user.getUserName() + " " + tail;
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                activity.getResources().getDisplayMetrics());
        view.setBackground(new WatermarkDrawable(text, textSize));
    }

    /**
     * Shows the person's picture, or, with no picture URL, the first letter of the name on the
     * background of bgIndex (an index outside the set keeps the view's own background).
     */
    public static void loadAvatar(Context context, int bgIndex, String url, String name, TextView textView,
                                  ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.INVISIBLE);
            textView.setVisibility(View.VISIBLE);
            if (bgIndex >= 0 && bgIndex < AVATAR_BACKGROUNDS.length) {
                textView.setBackground(ContextCompat.getDrawable(context, AVATAR_BACKGROUNDS[bgIndex]));
            }
            showTextAvatar(name, textView);
        } else {
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.INVISIBLE);
            new GlideImageLoader().displayImage(context, url, imageView, R.mipmap.my_head_male);
        }
    }

    /**
     * The first letter of the trimmed name; a name of spaces only shows nothing.
     */
    public static void showTextAvatar(String name, TextView textView) {
        String trimmed = name == null ? "" : name.trim();
        textView.setText(trimmed.isEmpty() ? "" : trimmed.substring(0, 1));
    }

    public static void highlightKeyword(String keyword, String text, TextView textView) {
        highlightKeyword(keyword, text, textView, DEFAULT_HIGHLIGHT);
    }

    /**
     * Shows the text with every occurrence of the keyword (ignoring case) in the colour, e.g.
     * "#1E6EFA"; an empty keyword leaves the text plain.
     */
    public static void highlightKeyword(String keyword, String text, TextView textView, String color) {
        String content = text == null ? "" : text;
        if (TextUtils.isEmpty(keyword)) {
            textView.setText(content);
            return;
        }
        SpannableString spannable = new SpannableString(content);
        String lowerText = content.toLowerCase(Locale.ROOT);
        String lowerKey = keyword.toLowerCase(Locale.ROOT);
        int colorValue = Color.parseColor(color);
        int start = lowerText.indexOf(lowerKey);
        while (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(colorValue), start, start + lowerKey.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = lowerText.indexOf(lowerKey, start + lowerKey.length());
        }
        textView.setText(spannable);
    }

    /**
     * Light grey text repeated in rows, turned by -20 degrees, over the whole bounds.
     */
    private static class WatermarkDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String text;

        WatermarkDrawable(String text, float textSize) {
            this.text = text;
            paint.setColor(Color.parseColor("#1A000000"));
            paint.setTextSize(textSize);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            if (TextUtils.isEmpty(text) || bounds.isEmpty()) {
                return;
            }
            float step = paint.measureText(text) + paint.getTextSize() * 3;
            float rowHeight = paint.getTextSize() * 6;
            canvas.save();
            canvas.rotate(-20, bounds.exactCenterX(), bounds.exactCenterY());
            // The rotated rows must still cover the corners, so they run past the bounds.
            int extra = Math.max(bounds.width(), bounds.height());
            for (float y = bounds.top - extra; y < bounds.bottom + extra; y += rowHeight) {
                for (float x = bounds.left - extra; x < bounds.right + extra; x += step) {
                    canvas.drawText(text, x, y, paint);
                }
            }
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
