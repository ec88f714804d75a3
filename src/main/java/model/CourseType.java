/*
 * A plain three-level tree of categories with getters and setters only; nothing here keeps the
 * levels consistent, and each list stays null until it is set.
 */
package model;

import java.util.List;

/**
 * A course category of the category popup: a first-level entry with its second-level groups,
 * each group with its third-level items.
 */
public class CourseType {

    private String id;
    private String name;
    /**
     * Holds whether this first-level entry is chosen in the popup; it starts false, and the groups
     * and items have no such flag.
     */
    private boolean selected;
    /**
     * The second-level groups; null until set, so check before iterating.
     */
    private List<CourseTypeGroup> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<CourseTypeGroup> getChildren() {
        return children;
    }

    public void setChildren(List<CourseTypeGroup> children) {
        this.children = children;
    }

    /** A second-level category. */
    public static class CourseTypeGroup {

        private String id;
        private String name;
        /**
         * The third-level items; likewise null until set.
         */
        private List<CourseTypeItem> children;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<CourseTypeItem> getChildren() {
            return children;
        }

        public void setChildren(List<CourseTypeItem> children) {
            this.children = children;
        }

        /** A third-level category. */
        public static class CourseTypeItem {

            /**
             * Items are the leaf level, with only an id and a name; being nested in
             * CourseTypeGroup, the class is named CourseType.CourseTypeGroup.CourseTypeItem from
             * outside.
             */
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
