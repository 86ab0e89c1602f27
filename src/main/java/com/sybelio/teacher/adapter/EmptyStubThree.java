/*
 * Empty package-private class with no members and no behavior.
 */
package com.sybelio.teacher.adapter;

class EmptyStubThree {
	
}
