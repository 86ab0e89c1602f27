/*
 * Describes a configuration pack read from JSON: its names, whether it is used, and two lists of
 * atoms, with a default atom marked by position. Gson fills the private fields, and callers read
 * them through getters only.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeacherObjectConfigPack {

    @SerializedName("_id")
    private String mId = "";

    @SerializedName("name")
    private String mName = "";

    @SerializedName("description")
    private String mDescrition = "";

    @SerializedName("custom_name")
    private String mCusomName = "";

    @SerializedName("used")
    private boolean mUsed;

    /**
     * 1-based position, as text, of the atom the pack opens on; isDefaultAtom tells whether it
     * counts in contentAtoms (true) or chapterAtoms (false).
     */
    @SerializedName("default_atom")
    private String mDefaultAtom = "";

    /**
     * With default_atom "2" and this true, the pack opens on the second entry of contentAtoms;
     * with it false, on the second entry of chapterAtoms.
     */
    @SerializedName("is_default_atom")
    private boolean mIsDefaultAtom;

    /**
     * The atom lists have no initializer, so they are null when their keys are absent; callers
     * must check before iterating.
     */
    @SerializedName("content_atoms")
    private List<Atom> mContentAtoms;

    @SerializedName("chapter_atoms")
    private List<Atom> mChapterAtoms;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getDescrition() {
        return mDescrition;
    }

    public String getCusomName() {
        return mCusomName;
    }

    public boolean isUsed() {
        return mUsed;
    }

    public String getDefaultAtom() {
        return mDefaultAtom;
    }

    public boolean isDefaultAtom() {
        return mIsDefaultAtom;
    }

    public List<Atom> getContentAtoms() {
        return mContentAtoms;
    }

    public List<Atom> getChapterAtoms() {
        return mChapterAtoms;
    }

    /**
     * A content or chapter atom of the pack.
     */
    public static class Atom {

        @SerializedName("_id")
        private String mId = "";

        public String getId() {
            return mId;
        }
    }
}
