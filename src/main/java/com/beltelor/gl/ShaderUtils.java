/*
 * Builds GLES 2.0 shader programs: loadRawResource reads shader text from a raw resource,
 * createShader compiles it and createProgram links a vertex and a fragment shader. Both GL methods
 * throw RuntimeException rather than return 0, so any returned id is nonzero.
 */
package com.beltelor.gl;

import android.content.Context;
import android.opengl.GLES20;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ShaderUtils {
    /**
     * Attributes get locations by array position, e.g. {"aPosition","aTexCoord"} puts aTexCoord at
     * 1. Bindings take effect only at link, so they must precede glLinkProgram; a null array
     * leaves locations to the linker.
     */
    public static int createProgram(int vertexShaderId, int fragmentShaderId, String[] attributes) {
        int programId = 0;
        
        programId = GLES20.glCreateProgram();
        if(programId != 0){
        	
            GLES20.glAttachShader(programId, vertexShaderId);
            GLES20.glAttachShader(programId, fragmentShaderId);
            
            // Force the vertex attribute locations.
            if (attributes != null) {
                final int size = attributes.length;
                for (int i = 0; i < size; i++) {
                    //Forces the specified attribute at the specified index
                    GLES20.glBindAttribLocation(programId, i, attributes[i]);
                }
            }
            
             // A failed link deletes the program, and the zero left behind reaches the throw
             // below.
             GLES20.glLinkProgram(programId);
             int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
            if (linkStatus[0] == 0) {
            	GLES20.glDeleteProgram(programId);
                programId = 0;
            }
        }
        if (programId == 0) {
            throw new RuntimeException("Error creating program.");
        }
        
        return programId;
    }

    /**
     * A zero from glCreateShader and a failed compile end in the same exception; no info log is
     * read, so the message gives no reason.
     */
    public static int createShader(int shaderType, String source) {
        int shader = 0;
        shader = GLES20.glCreateShader(shaderType);
        if(shader != 0){
           GLES20.glShaderSource(shader, source);
           GLES20.glCompileShader(shader);
           int[] compileStatus = new int[1];
          GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
           if (compileStatus[0] == 0) {
        	   GLES20.glDeleteShader(shader);
               shader = 0;
           }
        }
        if (shader == 0) {
            throw new RuntimeException("Error creating shader.");
        }
        return shader;
    }            

    /**
     * Each line is re-terminated with '\n', so CRLF becomes LF and a non-empty result ends in a
     * newline. A read error returns null, and the reader, wrapping the stream, is closed either
     * way.
     */
    public static String loadRawResource(Context aContext, int aResId) {
    	InputStream inputStream = aContext.getResources().openRawResource(aResId);
    	InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
    	BufferedReader bfReader = new BufferedReader(inputStreamReader);
    	StringBuilder body = new StringBuilder();
    	String nextLine = null;
    	try {
    		while ((nextLine = bfReader.readLine()) != null) {
    			body.append(nextLine);
    			body.append('\n');
    		}
    	} catch (IOException e) {
    		return null;
    	} finally {
    		try {
    			bfReader.close();
    		} catch (IOException e) {
    		}
    	}
    	return body.toString();
    }
}
