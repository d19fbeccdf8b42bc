/*
 * Saves a new snippet package twice through the package editor presenter, each time with a fresh
 * presenter and the same padded name. It then reads the snippet package table from the service
 * locator and expects a single row labelled with the trimmed name.
 */
package com.server.auditor.ssh.client.presenters;

import static org.junit.Assert.assertEquals;

import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** A package named in the package editor is stored; a second one under the same name is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TermiusApplication.class)
public class SnippetPackageEditorPresenterTest {

    @Test
    public void newPackageIsStoredOnceUnderItsName() {
        // Two identical rounds: the first creates the package, and the second runs the same steps
        // against the package already stored.
        for (int i = 0; i < 2; i++) {
            SnippetPackageEditorPresenter presenter = new SnippetPackageEditorPresenter(-1L);
            // The spaces are deliberate: the assertion expects "Deploy", so the name is trimmed
            // before it is stored.
            presenter.onNameChanged(" Deploy ");
            presenter.save();
        }
        // Only rows not marked deleted are counted, so a second stored package would fail the size
        // check.
        List<SnippetPackageDBModel> packages = ServiceLocator.getInstance().getSnippetPackageDb().getItemListWhichNotDeleted();
        assertEquals(1, packages.size());
        assertEquals("Deploy", packages.get(0).getLabel());
    }
}
