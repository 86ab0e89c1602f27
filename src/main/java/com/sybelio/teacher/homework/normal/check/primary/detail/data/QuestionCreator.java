/*
 * Parcel factory behind Question.CREATOR. createFromParcel goes through parseQuestion to
 * Question's protected Parcel constructor, which it can reach because both classes share a
 * package.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.data;

import android.os.Parcel;
import android.os.Parcelable;

final class QuestionCreator implements Parcelable.Creator {
    public Question createFromParcel(Parcel source) {
        return parseQuestion(source);
    }

    public Question[] newArray(int size) {
        return newQuestionArray(size);
    }

    public Question parseQuestion(Parcel parcel) {
        return new Question(parcel);
    }

    public Question[] newQuestionArray(int size) {
        return new Question[size];
    }
}
