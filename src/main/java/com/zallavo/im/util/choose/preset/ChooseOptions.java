/*
 * Holds the settings a contact chooser is opened with: flags for which lists and modes it shows, a
 * selection cap with its hint text, initial and excluded user ids, and two lists of pluggable
 * filters. The nested Builder collects values with chained setters. Its build() passes ten of them
 * to the constructor, then copies the rest through setters or straight into private fields. The
 * built object stays mutable, so later code can change flags, the cap or the lists. It can also
 * attach raw user strings and flags the builder has no field for.
 */
package com.zallavo.im.util.choose.preset;

import com.zallavo.im.util.choose.datasource.ChooseFilter;
import com.zallavo.im.util.choose.datasource.DisablePredicate;
import com.zallavo.im.util.choose.datasource.filter.ContactStatusFilter;
import com.zallavo.im.util.choose.datasource.filter2.IdFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields with no builder counterpart (restricted, showAll, temporaryGroup, isGroupEnable,
 * selectedUsers, unableSelectUsers) keep their Java or declared defaults until their own setters
 * are called.
 */
public class ChooseOptions {
    /**
     * Unparsed text stored through setSelectedUsers; nothing in this class splits it into ids.
     */
    private String selectedUsers;
    private String unableSelectUsers;

    //--以下是传入参数------------------------------------------------------------
    private List<Long> uids;
    private List<Long> excludedUids;
    private boolean singleSelect;//单选
    private List<ChooseFilter> itemProviders;//项生成器
    private List<DisablePredicate> dataSources;//可选性过滤器
    private boolean temporaryGroup;

    private boolean isGroupEnable = false;//是否是群组
    //--以下是可变的参数------------------------------------------------------
    private boolean allowCreateGroup;//创建群组
    private boolean singleChat;
    private boolean showOrganization;//显示组织列表
    private boolean showGroupList;//显示群组列表
    private boolean multiSelect;//显示多选
    private int maxCount = 1000;//最大可选数量
    private int selectedCount = 0;//默认选择人数
    private String hintText;
    private List<Long> initialUids;
    private List<Integer> itemTypes;
    private boolean includeSelf;

    /**
     * Takes the ten values the builder routes through it; every other field keeps its initializer
     * until a setter or build() changes it. List arguments are stored as given, so the caller's
     * list and these options hold the same instance.
     */
    public ChooseOptions(boolean allowCreateGroup, boolean singleChat, boolean showOrganization, boolean showGroupList, boolean multiSelect, int maxCount, String hintText, List<Long> initialUids, List<Integer> itemTypes, boolean includeSelf) {
        this.allowCreateGroup = allowCreateGroup;
        this.singleChat = singleChat;
        this.showOrganization = showOrganization;
        this.showGroupList = showGroupList;
        this.multiSelect = multiSelect;
        // Only a positive count replaces the default: passing 0 or -5 leaves maxCount at 1000,
        // while 9 sets it to 9.
        if (maxCount > 0) {
            this.maxCount = maxCount;
        }
        this.hintText = hintText;
        this.initialUids = initialUids;
        this.itemTypes = itemTypes;
        this.includeSelf = includeSelf;
    }

    public boolean isSingleSelect() {
        return singleSelect;
    }

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    public List<Long> getUids() {
        return uids;
    }

    /**
     * Counts ids in uids and reports 0, rather than failing, while the list is still null.
     */
    public int getUidCount() {
        return uids == null ? 0 : uids.size();
    }



    public boolean isShowGroupList() {
        return showGroupList;
    }

    public boolean isAllowCreateGroup() {
        return allowCreateGroup;
    }

    public boolean isSingleChat() {
        return singleChat;
    }

    public boolean isShowOrganization() {
        return showOrganization;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public List<Long> getInitialUids() {
        return initialUids;
    }


    public void setAllowCreateGroup(boolean allowCreateGroup) {
        this.allowCreateGroup = allowCreateGroup;
    }

    public void setSingleChat(boolean singleChat) {
        this.singleChat = singleChat;
    }

    public void setShowOrganization(boolean showOrganization) {
        this.showOrganization = showOrganization;
    }

    /**
     * Unlike the constructor, this stores the value with no positive check, so 0 or a negative
     * number becomes the cap as is.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setInitialUids(List<Long> initialUids) {
        this.initialUids = initialUids;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * Counts entries treated as already chosen at start; the presets set it to the size of
     * initialUids, and nothing in this class keeps the two in step.
     */
    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public String getHintText() {
        return hintText;
    }

    /**
     * Returns this so the call can be chained, unlike the other setters of the outer class, which
     * return void.
     */
    public ChooseOptions setHintText(String hintText) {
        this.hintText = hintText;
        return this;
    }

    public List<Integer> getItemTypes() {
        return itemTypes;
    }

    public boolean isIncludeSelf() {
        return includeSelf;
    }

    public void setExcludedUids(List<Long> excludedUids) {
        this.excludedUids = excludedUids;
    }

    public String getSelectedUsers() {
        return selectedUsers;
    }

    public void setSelectedUsers(String selectedUsers) {
        this.selectedUsers = selectedUsers;
    }

    public String getUnableSelectUsers() {
        return unableSelectUsers;
    }

    public void setUnableSelectUsers(String unableSelectUsers) {
        this.unableSelectUsers = unableSelectUsers;
    }

    public List<ChooseFilter> getItemProviders() {
        return itemProviders;
    }

    public void setItemProviders(List<ChooseFilter> itemProviders) {
        this.itemProviders = itemProviders;
    }

    public List<DisablePredicate> getDataSources() {
        return dataSources;
    }

    /**
     * Accepts null; createFromParams in ChooseOptions2 passes null to drop every data source,
     * including the self-id filter.
     */
    public void setDataSources(List<DisablePredicate> dataSources) {
        this.dataSources = dataSources;
    }

    public List<Long> getExcludedUids() {
        return excludedUids;
    }

    public void setTemporaryGroup(boolean temporaryGroup) {
        this.temporaryGroup = temporaryGroup;
    }

    public boolean isTemporaryGroup() {
        return temporaryGroup;
    }



    public boolean isGroupEnable() {
        return isGroupEnable;
    }

    public void setGroupEnable(boolean groupEnable) {
        isGroupEnable = groupEnable;
    }

    /**
     * Set only by build(), which writes the field directly; the built object has no setter for it
     * or for selectedDepartments.
     */
    private boolean showSearch;
    private List<Integer> selectedDepartments;

    /**
     * Defaults to true, as in the builder, so options made with the plain constructor also allow
     * choosing departments.
     */
    private boolean selectDept = true;

    /**
     * Whether departments can be chosen; when not, the tree still lists them, to be opened.
     */
    public boolean isSelectDept() {
        return selectDept;
    }

    /**
     * Whether the chooser offers its search box.
     */
    public boolean isShowSearch() {
        return showSearch;
    }

    /**
     * Departments (ids) that start out chosen.
     */
    public List<Integer> getSelectedDepartments() {
        return selectedDepartments;
    }

    /**
     * Neither flag exists in the builder, so both stay false until setRestricted or setShowAll is
     * called on the built object.
     */
    private boolean restricted;//只能在可见范围内选择
    private boolean showAll;//单选时显示"全部"项

    /**
     * Whether choosing stays inside the visible range, so departments are opened without their
     * outside members.
     */
    public boolean isRestricted() {
        return restricted;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    /**
     * Whether a single-select list starts with an "all" row.
     */
    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    /**
     * Whether the chosen ids go back to the caller's callback instead of creating a group: so for
     * a temporary group, which the caller creates itself.
     */
    public boolean isCallbackMode() {
        return temporaryGroup;
    }

    /**
     * Defaults are no group creation, no single chat, no organization or group lists, a cap of
     * 1000 and includeSelf true. The item-provider and data-source lists start empty but non-null,
     * so build() never hands null for those two.
     */
    public static class Builder {
        private boolean allowCreateGroup = false;
        private boolean singleChat = false;
        private boolean showOrganization = false;
        private boolean showGroupList = false;
        private boolean multiSelect;
        private int maxCount = 1000;
        private String hintText;
        private List<Long> initialUids;
        private List<Integer> itemTypes;
        private boolean includeSelf = true;
        private boolean singleSelect;
        private List<ChooseFilter> itemProviders = new ArrayList<>();
        /**
         * Both lists are created once per builder and handed to the built options by reference, so
         * a second build() or a later add call affects options already built.
         */
        private List<DisablePredicate> dataSources = new ArrayList<>();
        private List<Long> excludedUids;
        private int selectedCount = 0;



        /**
         * 是否显示多选
         *
         * @param multiSelect
         * @return
         */
        public Builder setMultiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        /**
         * 是否允许创建群
         *
         * @param allowCreateGroup
         * @return
         */
        public Builder setAllowCreateGroup(boolean allowCreateGroup) {
            this.allowCreateGroup = allowCreateGroup;
            return this;
        }

        /**
         * 是否仅可以选择人
         *
         * @param singleChat
         * @return
         */
        public Builder setSingleChat(boolean singleChat) {
            this.singleChat = singleChat;
            return this;
        }

        /**
         * 设置群列表
         *
         * @param showGroupList
         * @return
         */
        public Builder setShowGroupList(boolean showGroupList) {
            this.showGroupList = showGroupList;
            return this;
        }

        /**
         * 设置组织部门
         *
         * @param showOrganization
         * @return
         */
        public Builder setShowOrganization(boolean showOrganization) {
            this.showOrganization = showOrganization;
            return this;
        }

        /**
         * The builder's default is true while the outer field alone would be false; build() always
         * passes the builder's value, so built options include self unless this is called with
         * false.
         */
        public Builder setIncludeSelf(boolean includeSelf) {
            this.includeSelf = includeSelf;
            return this;
        }


        /**
         * 条件为真时添加状态项生成器
         *
         * @param addHintItem
         * @return
         */
        public Builder addHintItemIf(boolean addHintItem){
            // With false nothing is added, so addHintItemIf(false) leaves the builder unchanged.
            if (addHintItem) {
                // Appends to the item providers, so calling it twice with true adds two filters.
                itemProviders.add(new ContactStatusFilter(101));
            }
            return this;
        }




        /**
         * 是否单选
         *
         * @param singleSelect
         * @return
         */
        public Builder setSingleSelect(boolean singleSelect) {
            this.singleSelect = singleSelect;
            return this;
        }

        /**
         * 设置人员限制
         *
         * @param maxCount
         * @param hintText
         * @return
         */
        public Builder setMaxCountWithHint(int maxCount, String hintText) {
            // Sets cap and hint together. A later setMaxCount replaces the cap but keeps this
            // hint, while calling this after setMaxCount overrides both.
            this.maxCount = maxCount;
            this.hintText = hintText;
            return this;
        }

        /**
         * 按UID列表添加数据源
         *
         * @param uids
         * @return
         */

        public Builder addUidDataSource(List<Long> uids) {
            // Wraps the ids in a new IdFilter and appends it to dataSources. Each call adds one
            // more predicate instead of replacing earlier ones.
            IdFilter filter = new IdFilter(uids);
            dataSources.add(filter);
            return this;
        }


        /**
         * 添加数据源
         *
         * @param dataSource
         * @return
         */

        public Builder addDataSource(DisablePredicate dataSource) {
            dataSources.add(dataSource);
            return this;
        }

        /**
         * 初始选中人员队列
         *
         * @param initialUids
         * @return
         */
        public Builder setInitialUids(List<Long> initialUids) {
            this.initialUids = initialUids;
            return this;
        }

        /**
         * item类型条件队列
         *
         * @param itemTypes
         * @return
         */
        public Builder setItemTypes(List<Integer> itemTypes) {
            this.itemTypes = itemTypes;
            return this;
        }


        /**
         * 过滤列表
         *
         * @param excludedUids
         * @return
         */
        public Builder setExcludedUids(List<Long> excludedUids) {
            this.excludedUids = excludedUids;
            return this;
        }

        /**
         * 最大人员选择数量
         *
         * @param maxCount
         * @return
         */
        public Builder setMaxCount(int maxCount) {
            // No check here: a value of 0 or less reaches the constructor, which then keeps 1000.
            this.maxCount = maxCount;
            return this;
        }


        /**
         * 默认选中数量
         *
         * @param selectedCount
         * @return
         */
        public Builder setSelectedCount(int selectedCount) {
            this.selectedCount = selectedCount;
            return this;
        }


        /**
         * 添加item生成器
         *
         * @param itemProvider
         * @return
         */
        public Builder addItemProvider(ChooseFilter itemProvider) {
            // Appended after any provider added earlier, including one from addHintItemIf, so the
            // list follows call order.
            itemProviders.add(itemProvider);
            return this;
        }

        private boolean showSearch;
        private List<Integer> selectedDepartments;

        public Builder setShowSearch(boolean showSearch) {
            this.showSearch = showSearch;
            return this;
        }

        /**
         * Stored by reference; build() writes this same list into the outer field.
         */
        public Builder setSelectedDepartments(List<Integer> selectedDepartments) {
            this.selectedDepartments = selectedDepartments;
            return this;
        }

        /**
         * Defaults to true like the outer field, so departments stay selectable unless
         * setSelectDept(false) is called.
         */
        private boolean selectDept = true;

        /**
         * 是否可选部门（不可选时部门仍列出，可进入下级）
         */
        public Builder setSelectDept(boolean selectDept) {
            this.selectDept = selectDept;
            return this;
        }

        /**
         * Two calls to build() on one builder give two options objects sharing the same provider
         * and data-source lists and the same initialUids, excludedUids and itemTypes references.
         */
        public ChooseOptions build() {
            ChooseOptions options = new ChooseOptions(allowCreateGroup, singleChat, showOrganization, showGroupList, multiSelect, maxCount, hintText, initialUids, itemTypes, includeSelf);
            options.setExcludedUids(excludedUids);
            options.setSingleSelect(singleSelect);
            options.setItemProviders(itemProviders);
            options.setDataSources(dataSources);
            options.setSelectedCount(selectedCount);
            // Assigned directly because the outer class has no setters for these three; a nested
            // class can reach its outer class's private fields.
            options.showSearch = showSearch;
            options.selectedDepartments = selectedDepartments;
            options.selectDept = selectDept;
            return options;
        }

    }

}
