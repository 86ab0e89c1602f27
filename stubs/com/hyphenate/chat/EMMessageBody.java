// Stand-in for Hyphenate's EMMessageBody (com.hyphenate.chat): the content of a message in the
// in-memory chat stand-in.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
