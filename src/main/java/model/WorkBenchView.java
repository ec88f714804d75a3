/*
 * Plain data for a three-level area tree: each province holds its cities, and each city its
 * districts, all with the same name, code, level, centre and checked fields; a city also has a
 * cityCode. Getters and setters hold no logic, lists are null until set, and checked starts false.
 * The boolean getters are named getChecked, not isChecked.
 */
package model;

import java.util.List;

/**
 * One province of the province/city/district picker (asset China_PCA.json), with its cities and
 * their districts; code is the area code, center the "lng,lat" of its centre, checked whether it
 * is the picked entry.
 */
public class WorkBenchView {
    private String name;
    private String code;
    /**
     * level is kept as text as read, not as a number or an enum.
     */
    private String level;
    /**
     * The centre stays one string; splitting it into longitude and latitude is left to the caller.
     */
    private String center;
    /**
     * checked is stored separately at each level; setting it on a province does not change its
     * cities or districts.
     */
    private boolean checked;
    /**
     * The cities of this province; null until set.
     */
    private List<City> cities;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCenter() {
        return center;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }

    public static class City {
        private String name;
        /**
         * A city carries cityCode besides code; the two are separate fields, each set on its own.
         */
        private String cityCode;
        private String code;
        private String level;
        private String center;
        private boolean checked;
        /**
         * The districts of this city; null until set, so check before iterating.
         */
        private List<District> districts;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getCenter() {
            return center;
        }

        public void setCenter(String center) {
            this.center = center;
        }

        public boolean getChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public List<District> getDistricts() {
            return districts;
        }

        public void setDistricts(List<District> districts) {
            this.districts = districts;
        }

        /**
         * Districts are the leaf level, with no list of their own, and are named
         * WorkBenchView.City.District from outside.
         */
        public static class District {
            private String name;
            private String code;
            private String level;
            private String center;
            private boolean checked;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getCenter() {
                return center;
            }

            public void setCenter(String center) {
                this.center = center;
            }

            public boolean getChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

        }
    }
}
