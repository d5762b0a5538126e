/*
 * Spawns particles on a stripe grid. One axis takes one of 19 values from 40 to 760 in steps of
 * 40, the other one of 5 values about 133.3 apart, and horizontal decides which axis gets which.
 */
package com.cymeto.lwp.nexus;

public class EmiterPartikelStripe extends EmiterPartikel{

	//untuk horizontal:
	// array biar random y dan x eksekusi beda 
	float[] arr5 = new float[] { 133.3f, 266.6f, 400.0f, 533.3f, 666.6f };
	float[] arr20 = new float[] { 40f*1, 40f*2, 40f*3, 40f*4, 40f*5, 40f*6, 40f*7, 40f*8, 40f * 9,
			40f*10, 40f*11, 40f*12, 40f*13, 40f*14, 40f*15, 40f*16, 40f*17, 40f*18, 40f*19 };
	
	// horizontal / vertical 
	boolean horizontal;
	
	public EmiterPartikelStripe(float pX1, float pX2, float pY1, float pY2,
			boolean pHorizontal) {
		super(pX1, pX2, pY1, pY2);
		horizontal = pHorizontal;
	}

	
	@Override
	public float[] getXYFade(final float width) {
				
		// The result is in fixed units with only the shift added, so it does not follow the
		// camera.
		if (horizontal){
			//  5 x 20
			return new float[] { 
				arr20[(int) (Math.random() * arr20.length)] + geserX,
				arr5[(int) (Math.random() * arr5.length)] + geserY
			};
		}
		else{
			// 20 x 5
			return new float[] { 
					arr5[(int) (Math.random() * arr5.length)] + geserX,
					arr20[(int) (Math.random() * arr20.length)] + geserY
			};
		}
	    
	}
}
