/*
 * Field-less marker item type, bound by DefaultItemAdapter in multitype lists.
 */
package com.sybelio.teacher.view.multitype;

public class EmptyItem {
}
