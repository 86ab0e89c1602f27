/*
 * Process-wide store for the assignment flow: the current unit, subject, type and content type,
 * the page to load, plus node items and names looked up by string key. Screens share it through
 * getInstance, and clearAll ends a session by emptying the maps and dropping the singleton so the
 * next getInstance starts from fresh defaults.
 */
package com.sybelio.teacher.data;

import com.sybelio.teacher.bean.MiddleTypeNodeItem;
import com.sybelio.teacher.bean.TeacherSHAssignIndexInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AssignDataCache
{

    private AssignDataCache()
    {
        currentUnitId = "";
        subjectId = "";
        // Keeps nodes in insertion order.
        nodeMap = new LinkedHashMap<>();
        nameMap = new HashMap<>();
        type = "";
        pageTitle = "";
        pageId = "";
        loadUrl = "";
    }

    public void setUnitId(String s)
    {
        currentUnitId = s;
    }

    /**
     * Reads currentUnitId; the public unitId field is separate and not touched by these accessors.
     */
    public String getUnitId()
    {
        return currentUnitId;
    }

    public void setSubjectId(String s)
    {
        subjectId = s;
    }

    public String getSubjectId()
    {
        return subjectId;
    }

    public void setType(String s)
    {
        type = s;
    }

    public String getType()
    {
        return type;
    }

    public TeacherSHAssignIndexInfo.ContentTypePractice getContentType()
    {
        return contentType;
    }

    public void setContentType(TeacherSHAssignIndexInfo.ContentTypePractice contenttypepractice)
    {
        contentType = contenttypepractice;
    }

    public static AssignDataCache instance()
    {
        return getInstance();
    }

    public static AssignDataCache getInstance()
    {
        if(instance == null)
            instance = new AssignDataCache();
        return instance;
    }

    /**
     * Address of the page that shows the nodes' questions.
     */
    public void setLoadUrl(String s)
    {
        loadUrl = s;
    }

    public String getLoadUrl()
    {
        return loadUrl;
    }

    public void putNode(String s, MiddleTypeNodeItem middletypenodeitem)
    {
        nodeMap.put(s, middletypenodeitem);
    }

    public MiddleTypeNodeItem getNode(String s)
    {
        return nodeMap.get(s);
    }

    public void putName(String s, String s1)
    {
        nameMap.put(s, s1);
    }

    public String getName(String s)
    {
        return nameMap.get(s);
    }

    public void clearAll()
    {
        nodeMap.clear();
        nameMap.clear();
        type = "";
        // After this, a caller that kept the old reference still sees the cleared object with
        // unit, subject and load URL unchanged, while getInstance builds a new one with every
        // field empty.
        instance = null;
        pageTitle = "";
        pageId = "";
        contentType = null;
    }

    public String pageId;
    public TeacherSHAssignIndexInfo.ContentTypePractice contentType;
    public String unitId;
    public String pageTitle;
    private static AssignDataCache instance = new AssignDataCache();
    private String currentUnitId;
    private String subjectId;
    private String loadUrl;
    private Map<String, MiddleTypeNodeItem> nodeMap;
    private Map<String, String> nameMap;
    private String type;

}
