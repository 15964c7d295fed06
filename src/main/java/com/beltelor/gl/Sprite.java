/*
 * Builds a textured quad on MeshRenderer from four xyz corners, with quadVertices as texture
 * coordinates. baseVertices holds reference corners; resize, setScale and resizeYZ rebuild
 * vertices from it with the inherited scale fields and pass it to setVertices, so scales do not
 * compound. setScale multiplies in scaleZ and scaleY, so it reflects the last resize or resizeYZ.
 * scaleDepth and createPointBuffers change baseVertices itself, so later rebuilds start from the
 * changed corners.
 */
package com.beltelor.gl;

public class Sprite extends MeshRenderer {

	float rotation = 0;

	/**
	 * Four (u, v) pairs, one per corner; the constructor may stretch entries 1 and 3.
	 */
	float[] quadVertices = {0, 1, 1, 1, 0, 0, 1, 0};
	short[] quadIndices = {};
	/**
	 * Corners (1,-1,0), (-1,-1,0), (1,1,0), (-1,1,0); the constructor hands this array itself to
	 * setVertices.
	 */
	private float[] baseVertices = {1, -1, 0, -1, -1, 0, 1, 1, 0, -1, 1, 0};
	private float[] vertices = {-1, -1, 0, 1, -1, 0, -1, 1, 0, 1, 1, 0};
	float[] texCoords = {-5.96e-08f, 0.31293136f, 0.013575405f, 0.43903032f, 0.03700751f, 0.5634708f, 0.070937246f,
			0.68223655f, 0.124557376f, 0.78841496f, 0.20557407f, 0.87710047f, 0.30793825f, 0.9460844f, 0.42519572f,
			0.9924623f, 0.5540748f, 0.9968988f, 0.6802271f, 0.9748633f, 0.7880691f, 0.91522956f, 0.8773457f,
			0.83435106f, 0.9412486f, 0.7359369f, 0.974553f, 0.6227678f, 0.9895276f, 0.4993431f, 0.9956984f, 0.37153617f,
			0.99403834f, 0.24460424f, 0.08882421f, 0.11244905f, 0.14544502f, 0.06122291f, 0.21874103f, 0.038235724f,
			0.2953923f, 0.03628558f, 0.36938635f, 0.050303996f, 0.5906136f, 0.030905157f, 0.6645317f, 0.008101046f,
			0.74189377f, -1.49e-07f, 0.81833506f, 0.015198648f, 0.881076f, 0.05993235f, 0.49055102f, 0.1663171f,
			0.49606216f, 0.239609f, 0.501502f, 0.31226677f, 0.50702345f, 0.38481098f, 0.4233884f, 0.4729396f,
			0.46776822f, 0.48193568f, 0.5135479f, 0.48292607f, 0.56034845f, 0.47507423f, 0.60338855f, 0.45943522f,
			0.19524926f, 0.21385969f, 0.24476132f, 0.17863762f, 0.3067389f, 0.17605758f, 0.35831288f, 0.20549223f,
			0.3046558f, 0.22256176f, 0.24803877f, 0.22763251f, 0.62857026f, 0.18508708f, 0.67595166f, 0.14941064f,
			0.73718905f, 0.1459704f, 0.7895917f, 0.17433575f, 0.7387254f, 0.19345799f, 0.68265194f, 0.19505832f,
			0.3458774f, 0.6622891f, 0.39343998f, 0.61372143f, 0.45320585f, 0.5793359f, 0.52088827f, 0.5786479f,
			0.5896766f, 0.57107055f, 0.6547241f, 0.59719074f, 0.7102149f, 0.6372144f, 0.66402346f, 0.6862069f,
			0.6038376f, 0.7202281f, 0.53266495f, 0.73193747f, 0.45987746f, 0.7301996f, 0.39561743f, 0.70520115f,
			0.45181623f, 0.63166827f, 0.5240512f, 0.62347174f, 0.5986389f, 0.62195766f, 0.6013077f, 0.65559924f,
			0.5270105f, 0.66617817f, 0.4522615f, 0.6652248f};
	short[] indices = {};
 
	float[] positions = {-5.96e-08f, 0.31293136f, 0.0f, 0.013575405f, 0.43903032f, 0.0f, 0.03700751f, 0.5634708f, 0.0f,
			0.070937246f, 0.68223655f, 0.0f, 0.124557376f, 0.78841496f, 0.0f, 0.20557407f, 0.87710047f, 0.0f,
			0.30793825f, 0.9460844f, 0.0f, 0.42519572f, 0.9924623f, 0.0f, 0.5540748f, 0.9968988f, 0.0f, 0.6802271f,
			0.9748633f, 0.0f, 0.7880691f, 0.91522956f, 0.0f, 0.8773457f, 0.83435106f, 0.0f, 0.9412486f, 0.7359369f,
			0.0f, 0.974553f, 0.6227678f, 0.0f, 0.9895276f, 0.4993431f, 0.0f, 0.9956984f, 0.37153617f, 0.0f, 0.99403834f,
			0.24460424f, 0.0f, 0.08882421f, 0.11244905f, 0.0f, 0.14544502f, 0.06122291f, 0.0f, 0.21874103f,
			0.038235724f, 0.0f, 0.2953923f, 0.03628558f, 0.0f, 0.36938635f, 0.050303996f, 0.0f, 0.5906136f,
			0.030905157f, 0.0f, 0.6645317f, 0.008101046f, 0.0f, 0.74189377f, -1.49e-07f, 0.0f, 0.81833506f,
			0.015198648f, 0.0f, 0.881076f, 0.05993235f, 0.0f, 0.49055102f, 0.1663171f, 0.0f, 0.49606216f, 0.239609f,
			0.0f, 0.501502f, 0.31226677f, 0.0f, 0.50702345f, 0.38481098f, 0.0f, 0.4233884f, 0.4729396f, 0.0f,
			0.46776822f, 0.48193568f, 0.0f, 0.5135479f, 0.48292607f, 0.0f, 0.56034845f, 0.47507423f, 0.0f, 0.60338855f,
			0.45943522f, 0.0f, 0.19524926f, 0.21385969f, 0.0f, 0.24476132f, 0.17863762f, 0.0f, 0.3067389f, 0.17605758f,
			0.0f, 0.35831288f, 0.20549223f, 0.0f, 0.3046558f, 0.22256176f, 0.0f, 0.24803877f, 0.22763251f, 0.0f,
			0.62857026f, 0.18508708f, 0.0f, 0.67595166f, 0.14941064f, 0.0f, 0.73718905f, 0.1459704f, 0.0f, 0.7895917f,
			0.17433575f, 0.0f, 0.7387254f, 0.19345799f, 0.0f, 0.68265194f, 0.19505832f, 0.0f, 0.3458774f, 0.6622891f,
			0.0f, 0.39343998f, 0.61372143f, 0.0f, 0.45320585f, 0.5793359f, 0.0f, 0.52088827f, 0.5786479f, 0.0f,
			0.5896766f, 0.57107055f, 0.0f, 0.6547241f, 0.59719074f, 0.0f, 0.7102149f, 0.6372144f, 0.0f, 0.66402346f,
			0.6862069f, 0.0f, 0.6038376f, 0.7202281f, 0.0f, 0.53266495f, 0.73193747f, 0.0f, 0.45987746f, 0.7301996f,
			0.0f, 0.39561743f, 0.70520115f, 0.0f, 0.45181623f, 0.63166827f, 0.0f, 0.5240512f, 0.62347174f, 0.0f,
			0.5986389f, 0.62195766f, 0.0f, 0.6013077f, 0.65559924f, 0.0f, 0.5270105f, 0.66617817f, 0.0f, 0.4522615f,
			0.6652248f, 0.0f};

	
	public Sprite() {
		this(1,1);
	}

	/**
	 * For w=2, h=1 the ratio 2 turns the v of the first two pairs from 1 into 2; a square leaves
	 * the array as is, and h=0 with nonzero w makes those entries infinite.
	 */
	public Sprite(float w, float h){
		if(w != h){
			quadVertices[1] = quadVertices[1] * (w/h);
			quadVertices[3] = quadVertices[3] * (w/h);
		}

		setTexCoords(quadVertices);	
		setIndices(quadIndices);
		setVertices(baseVertices);
		
	}
	
	/**
	 * x uses scaleZ and y scaleY against a 480x640 reference, z is kept; at 960x1280 both are 2,
	 * moving corner 0 from (1,-1) to (2,-2).
	 */
	public void resize(float screenWidth, float screenHeight){
		
		scaleZ = screenWidth/480f;
		scaleY = screenHeight/640f;
		
		for(int v = 0; v < 4; v++){
			vertices[v * 3 + 0] = baseVertices[v * 3 + 0] * scaleZ;
			vertices[v * 3 + 1] = baseVertices[v * 3 + 1] * scaleY;
		}
		
		setVertices(vertices);
	}
	
	/**
	 * scaleX is s/11, so s=11 keeps the screen fit and s=22 doubles it; z gets scaleX alone, with
	 * no screen factor.
	 */
	public void setScale(float s){
		scaleX = s/11f;
		
		for(int v = 0; v < 4; v++){
			vertices[v*3 + 0] = baseVertices[v*3 + 0] * scaleZ * scaleX;
			vertices[v*3 + 1] = baseVertices[v*3 + 1] * scaleY * scaleX;
			vertices[v*3 + 2] = baseVertices[v*3 + 2] * scaleX;
		}
		
		setVertices(vertices);
	}
	
	/**
	 * Same factors as resize, but applied to z and y; x keeps its last value, so scaleZ scales
	 * depth here.
	 */
	public void resizeYZ(float screenWidth, float screenHeight){
		
		scaleZ = screenWidth/480f;
		scaleY = screenHeight/640f;
		
		for(int v = 0; v < 4; v++){
			vertices[v * 3 + 2] = baseVertices[v * 3 + 2] * scaleZ;
			vertices[v * 3 + 1] = baseVertices[v * 3 + 1] * scaleY;
		}
		
		setVertices(vertices);
	}
	
	// Scales the z coordinates; stops once the depth has already reached the target.
	public void scaleDepth(float z){
		
		// Indices 2, 5, 8 and 11 are the corner z values. With equal depths this toggles: depth 1
		// times 2 gives 2, a repeat scaleDepth(2) returns at once, and scaleDepth(0.5) restores 1.
		// setVertices is not called here; the next rescale passes the changed vertices on.
		for(int v = 2; v < 3*4; v += 3){
			
			if(z == 2 && baseVertices[v] == 2){return;}
			if(z == 0.5f && baseVertices[v] == 1){return;};
			
			vertices[v] = vertices[v] * z;
			baseVertices[v] = baseVertices[v] * z;
		}
		
	}
	
	/**
	 * pointData needs at least 12 floats or arraycopy throws; only the first 12 become the new
	 * corners, while setVertices gets the caller's whole array until a rescale replaces it with
	 * vertices.
	 */
	public void createPointBuffers(float[] pointData){

        System.arraycopy(pointData, 0, baseVertices, 0, baseVertices.length);
        System.arraycopy(pointData, 0, vertices, 0, vertices.length);
        
        setVertices(pointData);
        
		
	}	
}
