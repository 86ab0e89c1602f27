/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.sybelio.library.storage4h5;

	class H5StorageHelperStub { 
	}
