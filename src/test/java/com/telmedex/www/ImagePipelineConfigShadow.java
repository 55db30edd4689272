package com.telmedex.www;

import com.facebook.imagepipeline.core.MemoryChunkType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of the image library's set-up: a device keeps the fetched and cached pictures in native memory,
 * whose library the host lacks, so every pipeline the app sets up (each activity's onCreate) keeps them in Java
 * buffers, from the first read on. Registered for every test in robolectric.properties.
 */
@Implements(className = "com.facebook.imagepipeline.core.ImagePipelineConfig", isInAndroidSdk = false)
public class ImagePipelineConfigShadow {
	@Implementation
	protected int getMemoryChunkType() {
		return MemoryChunkType.BUFFER_MEMORY;
	}
}
