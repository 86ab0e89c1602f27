/*
 * Presenter type limited to views that are OralCommunicationView; it declares no members of its
 * own.
 */
package com.sybelio.library.oralcommunication.presenter;

import com.sybelio.basemvp.Presenter;
import com.sybelio.library.oralcommunication.ui.OralCommunicationView;

public interface MvpPresenter<T extends OralCommunicationView>
        extends Presenter<T> {
}
