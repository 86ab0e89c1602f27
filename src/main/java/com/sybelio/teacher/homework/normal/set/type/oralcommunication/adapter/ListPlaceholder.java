/*
 * Empty package-private class with no members or behavior.
 */
package com.sybelio.teacher.homework.normal.set.type.oralcommunication.adapter;

class ListPlaceholder {
}
