/*
 * Flat data holder describing a module entry: identifiers, names, icons, route and URL strings,
 * display flags, and a few numeric and untyped fields. It has no code, msg or success wrapper and
 * no nested types. Every field is read and written through a plain accessor pair with no checks.
 * No constructor is declared, and every field is an object type, so each starts as null.
 */
package com.cysator.riverchief.framework.bean;

/**
 *  模块详情
 *
 */

public class FunctionDetailBean {
    /**
     * This flag and the other is-style flags are Strings rather than booleans, so any text or null
     * can be stored, and callers must interpret the value themselves.
     */
    private String allowScreenshot;
    private String code;
    private String componentEnName;
    private String componentIcon;
    private String componentName;
    private String icon;
    private String id;
    private String isAndroidView;
    private String isComponent;
    private String isIosView;
    /**
     * Typed Object, so it accepts any value; a caller must check the runtime type before casting,
     * or a ClassCastException follows.
     */
    private Object loadType;
    private String name;
    /**
     * A String rather than a reference to another FunctionDetailBean, so this class cannot walk to
     * a parent entry by itself.
     */
    private String parent;
    private String remark;
    private String route;
    private String serviceId;
    private String showInUserInfo;
    /**
     * sort, source and type are boxed Integers that may be null; unboxing an unset one to int
     * throws NullPointerException.
     */
    private Integer sort;
    private Integer source;
    private String status;
    private Integer type;
    private String url;
    private String useNativeHeader;

    public String getAllowScreenshot() {
        return allowScreenshot;
    }

    public String getCode() {
        return code;
    }

    public String getComponentEnName() {
        return componentEnName;
    }

    public String getComponentIcon() {
        return componentIcon;
    }

    public String getComponentName() {
        return componentName;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getIsAndroidView() {
        return isAndroidView;
    }

    public String getIsComponent() {
        return isComponent;
    }

    public String getIsIosView() {
        return isIosView;
    }

    /**
     * Returns the stored value as a plain Object with no conversion.
     */
    public Object getLoadType() {
        return loadType;
    }

    public String getName() {
        return name;
    }

    public String getParent() {
        return parent;
    }

    public String getRemark() {
        return remark;
    }

    public String getRoute() {
        return route;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getShowInUserInfo() {
        return showInUserInfo;
    }

    public Integer getSort() {
        return sort;
    }

    public Integer getSource() {
        return source;
    }

    public String getStatus() {
        return status;
    }

    public Integer getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUseNativeHeader() {
        return useNativeHeader;
    }

    public void setAllowScreenshot(String allowScreenshot) {
        this.allowScreenshot = allowScreenshot;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setComponentEnName(String componentEnName) {
        this.componentEnName = componentEnName;
    }

    public void setComponentIcon(String componentIcon) {
        this.componentIcon = componentIcon;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsAndroidView(String isAndroidView) {
        this.isAndroidView = isAndroidView;
    }

    public void setIsComponent(String isComponent) {
        this.isComponent = isComponent;
    }

    public void setIsIosView(String isIosView) {
        this.isIosView = isIosView;
    }

    public void setLoadType(Object loadType) {
        this.loadType = loadType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setShowInUserInfo(String showInUserInfo) {
        this.showInUserInfo = showInUserInfo;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Stores the text as given; like the other String flags it is not normalised.
     */
    public void setUseNativeHeader(String useNativeHeader) {
        this.useNativeHeader = useNativeHeader;
    }
}
