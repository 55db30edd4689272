package com.telmedex.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStorageTest {

	@Test
	public void storedValueIsReplacedAndMissingKeyIsNull() {
		DataB.sqlDB = null;
		app_ app = new app_(RuntimeEnvironment.getApplication());
		app.AddApp_("login", "{\"status\":1}");
		app.AddApp_("login", "{\"status\":2}");
		assertEquals("{\"status\":2}", app.SelectApp("login"));
		assertNull(app.SelectApp("live2"));
	}
}
