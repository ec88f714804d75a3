/*
 * Pairs a definition code with a display label that DefinitionResolver computes once at creation,
 * and the private constructor routes every instance through create.
 */
package player.definition;

import android.content.Context;

public class VideoDefinition {
    private String name;
    private String label;

    private VideoDefinition(String name, String label) {
        this.name = name;
        this.label = label;
    }

    /**
     * 创建一个清晰度实例
     *
     * @param name 清晰度简写
     * @param isCompat 是否使用短版本清晰度名称
     * @return 一个清晰度对象
     */
    public static VideoDefinition create(Context context, String name, boolean isCompat) {
        // Compat mode uses the short, substring-matched label, which is null for unmatched codes.
        // Otherwise it uses the full label, which falls back to the OD text.
        if (isCompat) {
            String label = DefinitionResolver.getShortDefinitionLabel(context, name);

            return new VideoDefinition(name, label);
        } else {
            String label = DefinitionResolver.getFullDefinitionLabel(context, name);

            return new VideoDefinition(name, label);
        }
    }

    public String getLabel() {
        return label;
    }
}
