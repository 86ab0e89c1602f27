/*
 * Models a JSON response, read through Gson keys, that lists class levels with their classes,
 * teaching objective and recommended picture books. The whole tree can pass through an Android
 * Parcel as well as through Java serialization. The top bean holds string fields, a term and a
 * list of ClazzListBean. Each ClazzListBean holds one Objective with its TypeItem list, a list of
 * ClazzsBean and a list of RecommendPictureBooksBean. Each type writes its fields in writeToParcel
 * and reads them back in the same order in its Parcel constructor, with nested types handled
 * through their own CREATOR.
 */
package com.sybelio.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Declares only a protected Parcel constructor, so code outside this package and its subclasses
 * cannot create one with new; such code gets instances through CREATOR.
 */
public class ClazzListInfoBean implements Parcelable,Serializable{

    @SerializedName("result")
    public String result;
    @SerializedName("desc")
    public String desc;
    @SerializedName("img_url")
    public String img_url;
    @SerializedName("domain")
    public String domain;
    @SerializedName("homework_url")
    public String homework_url;
    @SerializedName("preview_url")
    public String preview_url;

    /**
     * Kept as a primitive int, so it is 0 when the JSON leaves term out.
     */
    @SerializedName("term")
    public int term;
    @SerializedName("clazz_list")
    public List<ClazzListBean> clazz_list;

    /**
     * Reads fields in exactly the order writeToParcel wrote them. In that order clazz_list sits
     * between img_url and domain, not where its declaration puts it, so both methods must change
     * together when a field is added.
     */
    protected ClazzListInfoBean(Parcel in) {
        result = in.readString();
        desc = in.readString();
        img_url = in.readString();
        // createTypedArrayList builds each ClazzListBean through its CREATOR. It returns null when
        // a null list was written, so a null clazz_list stays null across the round trip.
        clazz_list = in.createTypedArrayList(ClazzListBean.CREATOR);
        domain = in.readString();
        homework_url = in.readString();
        preview_url = in.readString();
        term = in.readInt();
    }

    /**
     * Parcel entry point: createFromParcel hands the Parcel to the protected constructor, and
     * newArray returns a null-filled array of the requested size.
     */
    public static final Creator<ClazzListInfoBean> CREATOR = new Creator<ClazzListInfoBean>() {
        @Override
        public ClazzListInfoBean createFromParcel(Parcel in) {
            return new ClazzListInfoBean(in);
        }

        @Override
        public ClazzListInfoBean[] newArray(int size) {
            return new ClazzListInfoBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(desc);
        dest.writeString(img_url);
        // writeTypedList writes the count and then each element through its own writeToParcel. For
        // a null list it writes -1, which createTypedArrayList reads back as null.
        dest.writeTypedList(clazz_list);
        dest.writeString(domain);
        dest.writeString(homework_url);
        dest.writeString(preview_url);
        dest.writeInt(term);
    }

    /**
     * Returns 0 because no field anywhere in this tree carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * One class level: its number and name, whether it can be assigned, the book, unit and section
     * ids, a description, one Objective, the classes and picture books under it, and two content
     * flags.
     */
    public static class ClazzListBean implements Parcelable,Serializable{

        @SerializedName("clazzLevel")
        public int clazzLevel;
        @SerializedName("clazzLevelName")
        public String clazzLevelName;
        @SerializedName("canBeAssigned")
        public boolean canBeAssigned;//是否可布置 true可以布置
        @SerializedName("bookId")
        public String bookId;
        @SerializedName("unitId")
        public String unitId;
        @SerializedName("sectionId")
        public String sectionId;
        @SerializedName("desc")
        public String desc;
        @SerializedName("objective")
        public Objective objective;
        @SerializedName("clazzs")
        public List<ClazzsBean> clazzs;
        @SerializedName("recommendPictureBooks")
        public List<RecommendPictureBooksBean> recommendPictureBooks;
        @SerializedName("includeLevelReadings")
        public boolean includeLevelReadings; //是否有分级阅读
        @SerializedName("includeMentalArithmetic")
        public boolean includeMentalArithmetic;



        /**
         * Mirrors writeToParcel step by step. The three boolean bytes come right after
         * clazzLevelName, with includeMentalArithmetic before includeLevelReadings, which differs
         * from their declaration order.
         */
        protected ClazzListBean(Parcel in) {
            clazzLevel = in.readInt();
            clazzLevelName = in.readString();
            // Each boolean travels as one byte, 1 for true and 0 for false, so any nonzero byte
            // reads back as true.
            canBeAssigned = in.readByte() != 0;
            includeMentalArithmetic = in.readByte() != 0;
            includeLevelReadings = in.readByte() != 0;
            bookId = in.readString();
            unitId = in.readString();
            sectionId = in.readString();
            desc = in.readString();
            // readParcelable needs a class loader to resolve the class name that writeParcelable
            // stored. A null objective is written as a null name and reads back as null.
            objective = in.readParcelable(Objective.class.getClassLoader());
            // Both lists are rebuilt through their element CREATORs. A list written as null comes
            // back as null rather than as an empty list.
            clazzs = in.createTypedArrayList(ClazzsBean.CREATOR);
            recommendPictureBooks = in.createTypedArrayList(RecommendPictureBooksBean.CREATOR);
        }

        public static final Creator<ClazzListBean> CREATOR = new Creator<ClazzListBean>() {
            @Override
            public ClazzListBean createFromParcel(Parcel in) {
                return new ClazzListBean(in);
            }

            @Override
            public ClazzListBean[] newArray(int size) {
                return new ClazzListBean[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(clazzLevel);
            dest.writeString(clazzLevelName);
            // For example, canBeAssigned true writes byte 1, and the constructor turns it back
            // into true with in.readByte() != 0.
            dest.writeByte((byte) (canBeAssigned ? 1 : 0));
            dest.writeByte((byte) (includeMentalArithmetic ? 1 : 0));
            dest.writeByte((byte) (includeLevelReadings ? 1 : 0));
            dest.writeString(bookId);
            dest.writeString(unitId);
            dest.writeString(sectionId);
            dest.writeString(desc);
            // Writes the Objective's class name before its fields, which is why the constructor
            // reads it with readParcelable instead of calling a CREATOR directly.
            dest.writeParcelable(objective, flags);
            dest.writeTypedList(clazzs);
            dest.writeTypedList(recommendPictureBooks);
        }

        @Override
        public int describeContents() {
            return 0;
        }

    }




    /**
     * One class in a level: a numeric class id and a group id held as longs, two names, its level
     * and whether it has unchecked homework.
     */
    public static class ClazzsBean implements Parcelable,Serializable{
        /**
         * clazzId : 10
         * clazzName : 101班
         * fullName : 101班
         * clazzLevel : 1
         * hasUncheckedHomework : true
         * groupId : 55
         */

        @SerializedName("clazzId")
        public long clazzId;
        @SerializedName("clazzName")
        public String clazzName;
        @SerializedName("fullName")
        public String fullName;
        @SerializedName("clazzLevel")
        public int clazzLevel;
        @SerializedName("groupId")
        public long groupId;
        @SerializedName("hasUncheckedHomework")
        public boolean hasUncheckedHomework;

        /**
         * Reads the two longs, two strings, the int and the boolean byte in the order
         * writeToParcel wrote them. Changing a type on either side, such as long to int, would
         * misalign every field after it.
         */
        protected ClazzsBean(Parcel in) {
            clazzId = in.readLong();
            clazzName = in.readString();
            fullName = in.readString();
            clazzLevel = in.readInt();
            groupId = in.readLong();
            hasUncheckedHomework = in.readByte() != 0;
        }

        public static final Creator<ClazzsBean> CREATOR = new Creator<ClazzsBean>() {
            @Override
            public ClazzsBean createFromParcel(Parcel in) {
                return new ClazzsBean(in);
            }

            @Override
            public ClazzsBean[] newArray(int size) {
                return new ClazzsBean[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(clazzId);
            dest.writeString(clazzName);
            dest.writeString(fullName);
            dest.writeInt(clazzLevel);
            dest.writeLong(groupId);
            dest.writeByte((byte) (hasUncheckedHomework ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }


    }


    /**
     * A recommended picture book: its id, name, series, level name, thumbnail image url and a list
     * of topic strings.
     */
    public static class RecommendPictureBooksBean implements Parcelable,Serializable{
        /**
         * pictureBookId: "id",
         * pictureBookName: "绘本名",
         * pictureBookSeries: "绘本系列",
         * pictureBookClazzLevelName: "适合年级",
         * pictureBookThumbImgUrl: "绘本缩略图",
         * pictureBookTopics: [
         * "hello",
         * "world"
         * ]
         */

        @SerializedName("pictureBookId")
        public String pictureBookId;
        @SerializedName("pictureBookName")
        public String pictureBookName;
        @SerializedName("pictureBookSeries")
        public String pictureBookSeries;
        @SerializedName("pictureBookClazzLevelName")
        public String pictureBookClazzLevelName;
        @SerializedName("pictureBookThumbImgUrl")
        public String pictureBookThumbImgUrl;
        @SerializedName("pictureBookTopics")
        public List<String> pictureBookTopics;

        protected RecommendPictureBooksBean(Parcel in) {
            pictureBookId = in.readString();
            pictureBookName = in.readString();
            pictureBookSeries = in.readString();
            pictureBookClazzLevelName = in.readString();
            pictureBookThumbImgUrl = in.readString();
            // createStringArrayList pairs with writeStringList below and returns null when a null
            // topic list was written.
            pictureBookTopics = in.createStringArrayList();
        }

        public static final Creator<RecommendPictureBooksBean> CREATOR = new Creator<RecommendPictureBooksBean>() {
            @Override
            public RecommendPictureBooksBean createFromParcel(Parcel in) {
                return new RecommendPictureBooksBean(in);
            }

            @Override
            public RecommendPictureBooksBean[] newArray(int size) {
                return new RecommendPictureBooksBean[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(pictureBookId);
            dest.writeString(pictureBookName);
            dest.writeString(pictureBookSeries);
            dest.writeString(pictureBookClazzLevelName);
            dest.writeString(pictureBookThumbImgUrl);
            dest.writeStringList(pictureBookTopics);
        }

        @Override
        public int describeContents() {
            return 0;
        }

    }

    /**
     * A teaching objective with an id, a name, a description, two icon strings, a useNative flag,
     * float text and a list of TypeItem entries.
     */
    public static class Objective implements Parcelable, Serializable{

        @SerializedName("objectiveId")
        public String objectiveId;
        @SerializedName("objectiveName")
        public String objectiveName;
        @SerializedName("objectiveDescription")
        public String objectiveDescription;
        @SerializedName("objectiveIcon")
        public String objectiveIcon;
        @SerializedName("activeObjectiveIcon")
        public String activeObjectiveIcon;
        @SerializedName("useNative")
        public boolean useNative;
        @SerializedName("floatText")
        public String floatText;



        @SerializedName("typeList")
        public ArrayList<TypeItem> typeList;

        /**
         * typeList is read between activeObjectiveIcon and useNative because writeToParcel writes
         * it there, not after floatText where its declaration would place it.
         */
        protected Objective(Parcel in) {
            objectiveId = in.readString();
            objectiveName = in.readString();
            objectiveDescription = in.readString();
            objectiveIcon = in.readString();
            activeObjectiveIcon = in.readString();
            typeList = in.createTypedArrayList(TypeItem.CREATOR);
            // useNative comes back from a single byte, with 0 meaning false.
            useNative = in.readByte() != 0;
            floatText = in.readString();
        }

        public static final Creator<Objective> CREATOR = new Creator<Objective>() {
            @Override
            public Objective createFromParcel(Parcel in) {
                return new Objective(in);
            }

            @Override
            public Objective[] newArray(int size) {
                return new Objective[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(objectiveId);
            dest.writeString(objectiveName);
            dest.writeString(objectiveDescription);
            dest.writeString(objectiveIcon);
            dest.writeString(activeObjectiveIcon);
            dest.writeTypedList(typeList);
            dest.writeByte((byte) (useNative ? 1 : 0));
            dest.writeString(floatText);
        }

        @Override
        public int describeContents() {
            return 0;
        }

    }

    /**
     * One objective type entry: a config id, a type and a type name, all strings.
     */
    public static class TypeItem implements Parcelable, Serializable{

        @SerializedName("objectiveConfigId")
        public String objectiveConfigId;

        @SerializedName("type")
        public String type;

        @SerializedName("typeName")
        public String typeName;

        protected TypeItem(Parcel in) {
            objectiveConfigId = in.readString();
            type = in.readString();
            typeName = in.readString();
        }

        /**
         * This is the only public constructor among these types, so a TypeItem can be created
         * empty with new and filled through its public fields.
         */
        public TypeItem() {

        }


        public static final Creator<TypeItem> CREATOR = new Creator<TypeItem>() {
            @Override
            public TypeItem createFromParcel(Parcel in) {
                return new TypeItem(in);
            }

            @Override
            public TypeItem[] newArray(int size) {
                return new TypeItem[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(objectiveConfigId);
            dest.writeString(type);
            dest.writeString(typeName);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
