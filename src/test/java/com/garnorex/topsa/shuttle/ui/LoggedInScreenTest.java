/*
 * Base for screen tests. Before each test it clears the login, turns the network on and logs in a
 * new user, whose mobile number subclasses use; after each test it closes every screen that was
 * opened.
 */
package com.garnorex.topsa.shuttle.ui;

import static com.garnorex.topsa.shuttle.TestSupport.clearLogin;
import static com.garnorex.topsa.shuttle.TestSupport.closeAll;
import static com.garnorex.topsa.shuttle.TestSupport.loggedInUser;
import static com.garnorex.topsa.shuttle.TestSupport.setOnline;

import org.junit.After;
import org.junit.Before;

/** Screen tests that begin online with a new logged-in user, and close the screens they opened. */
public abstract class LoggedInScreenTest {

    protected String mobile;

    @Before
    public void logInNewUser() {
        clearLogin();
        setOnline(true);
        mobile = loggedInUser();
    }

    @After
    public void closeScreens() {
        closeAll();
    }
}
