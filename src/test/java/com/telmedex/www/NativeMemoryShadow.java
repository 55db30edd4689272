package com.telmedex.www;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/**
 * The host's part of the image library's native code, which a device has and the host lacks: the native memory
 * chunks that hold an image's bytes, in plain memory outside the Java heap. Registered for the start (Start.Session),
 * where images load and are drawn.
 */
@Implements(className = "com.facebook.imagepipeline.memory.NativeMemoryChunk", isInAndroidSdk = false)
public class NativeMemoryShadow {
	private static final Unsafe MEMORY;

	static {
		try {
			Field f = Unsafe.class.getDeclaredField("theUnsafe");
			f.setAccessible(true);
			MEMORY = (Unsafe) f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@Implementation
	protected static long nativeAllocate(int size) {
		return MEMORY.allocateMemory(size);
	}

	@Implementation
	protected static void nativeFree(long address) {
		MEMORY.freeMemory(address);
	}

	@Implementation
	protected static void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
		MEMORY.copyMemory(null, address, array, Unsafe.ARRAY_BYTE_BASE_OFFSET + offset, count);
	}

	@Implementation
	protected static void nativeCopyFromByteArray(long address, byte[] array, int offset, int count) {
		MEMORY.copyMemory(array, Unsafe.ARRAY_BYTE_BASE_OFFSET + offset, null, address, count);
	}

	@Implementation
	protected static void nativeMemcpy(long to, long from, int count) {
		MEMORY.copyMemory(from, to, count);
	}

	@Implementation
	protected static byte nativeReadByte(long address) {
		return MEMORY.getByte(address);
	}
}
