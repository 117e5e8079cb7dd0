/*
 * Rebuilds the path of departments from the root down to one department out of a JSON string that
 * holds a "dept_chain" array, and can join the names along that path. getDeptChain parses the
 * array through parseDeptNodes, then climbs from the given id by taking out the node with that id
 * and following its parent id. The climb stops at a node that is its own parent or when no node
 * with the wanted id is left, and the collected nodes are reversed so the root comes first.
 * joinDeptNames and joinDeptNamesExcluding format that path; parseDeptChainList returns the parsed
 * nodes as they appear, without climbing. One Gson and one JsonParser instance are shared
 * statically by every call.
 */
package com.zallavo.sdk.wrapper.org.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDept;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DeptChainHelper {
    private static Gson gson = new Gson();
    private static JsonParser jsonParser = new JsonParser();

    /**
     * Joins names from the root down to lastDeptId, skipping the node whose id equals deptId
     * unless deptId is lastDeptId itself. Example: chain 1 -> 5 -> 9 named A, B, C, lastDeptId 9,
     * deptId 5 and separator "/" gives "A/C"; with deptId 9 it gives "A/B/C".
     */
    public static String joinDeptNamesExcluding(String deptChain, int lastDeptId, int deptId, String deptSeperator) {
        LinkedList<KKUserDept.DeptNode> list = getDeptChain(deptChain, lastDeptId);
        if (list == null) {
            return "";
        }
        // A null separator is treated as empty, so names are joined with nothing between them and
        // the trim below removes zero characters.
        if (deptSeperator == null) {
            deptSeperator = "";
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            KKUserDept.DeptNode node = list.get(i);
            if (_deptExcluded(node.getDeptId(), lastDeptId, deptId)) {
                continue;
            }
            sb.append(node.getDeptName()).append(deptSeperator);
        }

        if (sb.length() > 0) {
            // Each name is followed by a separator, so exactly one separator's length is cut from
            // the end; for "A/C/" that leaves "A/C".
            sb.delete(sb.length() - deptSeperator.length(), sb.length());
        }
        return sb.toString();
    }

    public static String joinDeptNames(String deptChain, int lastDeptId, String deptSeperator) {

        // With -1 as the excluded id, a node is skipped only if its own id is -1 and lastDeptId is
        // not -1.
        return joinDeptNamesExcluding(deptChain, lastDeptId, -1, deptSeperator);
    }
    /**
     * Null or empty input gives an empty list; any other text must parse as a JSON object with a
     * "dept_chain" array. The long id is narrowed to int before matching node ids.
     */
    public static LinkedList<KKUserDept.DeptNode> getDeptChain(String deptChain, long lastDeptId) {
        if (TextUtils.isEmpty(deptChain)) {
            return new LinkedList<>();
        }

        JsonObject jsonObject = jsonParser.parse(deptChain).getAsJsonObject();
        List<KKUserDept.DeptNode> depts = parseDeptNodes(jsonObject.get("dept_chain").getAsJsonArray());
        LinkedList<KKUserDept.DeptNode> list = new LinkedList<>();

        // walk up from lastDeptId via parent ids until the root (pid == deptId) or a missing node
        do {
            // Taking the node out of the working list means an id is matched at most once, so a
            // parent loop such as 3 -> 4 -> 3 stops when 3 is looked up a second time and not
            // found.
            KKUserDept.DeptNode node = removeDeptById(depts, (int) lastDeptId);
            if (node == null) {
                break;
            }
            list.add(node);
            lastDeptId = node.getPid();
            // A node whose parent id equals its own id is the root, and the climb ends after
            // adding it.
            if (node.getPid() == node.getDeptId()) {
                break;
            }
        } while (true);

        // Nodes were gathered from lastDeptId upward, so reversing puts the root first and
        // lastDeptId last.
        Collections.reverse(list);
        return list;
    }

    /**
     * Returns every parsed node in array order without climbing; a JSON syntax error gives an
     * empty list instead of an exception.
     */
    public static List<KKUserDept.DeptNode> parseDeptChainList(String deptChain) {
        try {
            JsonObject jsonObject = jsonParser.parse(deptChain).getAsJsonObject();
            return parseDeptNodes(jsonObject.get("dept_chain").getAsJsonArray());
        } catch (JsonSyntaxException e) {
            return new LinkedList<>();
        }

    }

    /**
     * True only when deptId is the excluded id and that id is not lastDeptId, so the target
     * department itself is never dropped.
     */
    private static boolean _deptExcluded(int deptId, int lastDeptId, int excluded) {
        if (deptId != excluded) {
            return false;
        }

        if (lastDeptId == excluded) {
            return false;
        }

        return true;
    }

    private static KKUserDept.DeptNode removeDeptById(List<KKUserDept.DeptNode> depts, int deptId) {
        Iterator<KKUserDept.DeptNode> iterator = depts.iterator();
        while (iterator.hasNext()) {
            KKUserDept.DeptNode node = iterator.next();
            if (node.getDeptId() == deptId) {
                iterator.remove();
                return node;
            }
        }
        return null;
    }

    /**
     * Each element is turned back into JSON text and read by Gson as a DeptNode. A syntax error
     * ends the loop, and the nodes read before it are still returned.
     */
    private static List<KKUserDept.DeptNode> parseDeptNodes(JsonArray jsonArray) {
        Iterator<JsonElement> iterator = jsonArray.iterator();
        List<KKUserDept.DeptNode> depts = new ArrayList<>();
        KKUserDept.DeptNode deptNode;
        try {
            while (iterator.hasNext()) {
                JsonElement ele = iterator.next();
                String jsonStr = ele.toString();
                deptNode = gson.fromJson(jsonStr, KKUserDept.DeptNode.class);
                depts.add(deptNode);
            }
        } catch (JsonSyntaxException e) {
        }
        return depts;
    }
}
