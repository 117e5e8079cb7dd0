/*
 * Shows one OUBean as a flat list: its oulist first, then its userlist unless ouOnly is set.
 * Positions below oulist.size() are departments, and the rest are people offset by that size. A
 * person's second line is built by filling the content model with public UserBean fields looked up
 * by reflection. setCurrentBean and setOuOnly do not notify, so the caller must refresh the list.
 */
package com.quaralia.app.widget.chooseperson.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.quaralia.app.widget.chooseperson.bean.OUBean;
import com.quaralia.app.widget.chooseperson.bean.UserBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The departments (view type 0) and then the people (view type 1) of the current department. A
 * person's second line follows the content model, e.g. "{title}" or "{ouname}": each {field} is
 * that field of the person.
 */
public class ChoosePersonAdapter extends ChooseBaseAdapter {

    /**
     * Only letters inside braces count as a placeholder; "{ou_name}" or "{x1}" stay as literal
     * text.
     */
    private static final Pattern FIELD = Pattern.compile("\\{([a-zA-Z]+)\\}");

    /**
     * Never null, because the setters and constructors replace null with an empty OUBean;
     * contentModel likewise becomes "".
     */
    private OUBean currentBean = new OUBean();
    private String contentModel = "";
    private boolean ouOnly;

    public ChoosePersonAdapter(Context context) {
        super(context);
    }

    public ChoosePersonAdapter(Context context, OUBean bean) {
        this(context, bean, "");
    }

    public ChoosePersonAdapter(Context context, OUBean bean, String contentModel) {
        super(context);
        setCurrentBean(bean);
        setContentModel(contentModel);
    }

    public void setCurrentBean(OUBean bean) {
        currentBean = bean == null ? new OUBean() : bean;
    }

    public OUBean getCurrentBean() {
        return currentBean;
    }

    public void setContentModel(String contentModel) {
        this.contentModel = contentModel == null ? "" : contentModel;
    }

    public void setOuOnly(boolean ouOnly) {
        this.ouOnly = ouOnly;
    }

    public List<Object> getDatas() {
        // A new list on each call, so changing it does not touch the bean's own lists.
        List<Object> datas = new ArrayList<Object>(currentBean.oulist);
        if (!ouOnly) {
            datas.addAll(currentBean.userlist);
        }
        return datas;
    }

    @Override
    public Object getItem(int position) {
        int ouCount = currentBean.oulist.size();
        // E.g. with 2 departments and 3 people, position 3 gives userlist.get(3 − 2) =
        // userlist.get(1).
        return position < ouCount ? currentBean.oulist.get(position) : currentBean.userlist.get(position - ouCount);
    }

    @Override
    public int getItemCount() {
        // With ouOnly the people lie past the count, so they are never bound, though they stay in
        // userlist.
        return currentBean.oulist.size() + (ouOnly ? 0 : currentBean.userlist.size());
    }

    @Override
    public int getItemViewType(int position) {
        return position < currentBean.oulist.size() ? 0 : 1;
    }

    @Override
    protected String getTitle(int position) {
        Object item = getItem(position);
        return item instanceof OUBean ? ((OUBean) item).ouname : ((UserBean) item).getUsername();
    }

    @Override
    protected String getContent(int position) {
        Object item = getItem(position);
        if (item instanceof OUBean) {
            return null;
        }
        return fillModel((UserBean) item);
    }

    @Override
    protected String getPhotoUrl(int position) {
        Object item = getItem(position);
        return item instanceof UserBean ? ((UserBean) item).photourl : null;
    }

    private String fillModel(UserBean user) {
        // An empty model gives null, which hides the second line.
        if (TextUtils.isEmpty(contentModel)) {
            return null;
        }
        Matcher matcher = FIELD.matcher(contentModel);
        StringBuffer sb = new StringBuffer();
        // Each match is replaced by the public field of that name, since getField sees only public
        // fields. E.g. model "Dept: {ouname}" with ouname "Sales" gives "Dept: Sales", and
        // "{nope}" gives "".
        while (matcher.find()) {
            String value = "";
            try {
                Field field = UserBean.class.getField(matcher.group(1));
                Object fieldValue = field.get(user);
                value = fieldValue == null ? "" : fieldValue.toString();
            } catch (Exception e) {
                // An unknown field gives an empty part.
            }
            // quoteReplacement stops a $ or \ in the value from being read as a group reference.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(value));
        }
        // Keeps whatever text follows the last placeholder.
        matcher.appendTail(sb);
        return sb.toString();
    }
}
