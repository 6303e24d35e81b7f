/*
 * Tests SaveFile's numbered records: two appends make records 1 and 2, and writeSlot replaces one
 * of them in place. A file opened again sees what was written, reset empties it, and release
 * leaves the handle counting zero.
 */
package android.api.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.wanfeng.kjysblzs.Demo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveFileTest
{
	@Test
	public void recordsPersistUntilReset()
	{
		Robolectric.buildActivity(Demo.class).setup();
		SaveFile file = SaveFile.open("slots");
		assertEquals(0, file.getSaveNum());
		assertNull(file.readData());

		file.append(new byte[] {-7, 42}, 2);
		file.append(new byte[] {9}, 1);
		// Writing record 1 replaces its bytes but adds no record, so the count stays at 2.
		file.writeSlot(1, new byte[] {-128, 127, 0}, 3);
		file = SaveFile.open("slots");
		assertEquals(2, file.getSaveNum());
		// readData always reads record 1
		assertArrayEquals(new byte[] {-128, 127, 0}, file.readData());

		SaveFile.reset("slots");
		assertEquals(0, SaveFile.open("slots").getSaveNum());
		assertNull(SaveFile.open("slots").readData());

		// The file here is the handle opened before the reset, and it too reports zero records
		// after release.
		file.release();
		assertEquals(0, file.getSaveNum());
	}
}
