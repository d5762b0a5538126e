/*
 * Base emitter that holds a rectangle and an integer shift. Subclasses override getXYFade to pick
 * spawn points from the camera, from tables or from patterns, and most of them add geserX and
 * geserY.
 */
package com.cymeto.lwp.nexus;

public class EmiterPartikel {
	 
	// x1 dan x2 adalah nilai lebar
	public float x1;
    public float x2;
    public float y1;
    public float y2;
    public float selisihX;
    public float selisihY;

    int jenisPosisi = 0; // 0 = spread,  1 = center
    
    int geserX = 0;
    int geserY = 0;
    
    boolean tanpaStatic = false;  
    
    public EmiterPartikel(final float pX1, final float pX2, final float pY1, final float pY2) {
        this.reset(pX1, pX2, pY1, pY2);
    }
  
    /**
     * Example: reset(0, 480, 0, 800) gives selisihX 480 and selisihY 800, so getXY returns x in
     * [0, 480) and y in [0, 800).
     */
    public void reset(final float pX1, final float pX2, final float pY1, final float pY2) {
        this.x1 = pX1;
        this.x2 = pX2;
        this.y1 = pY1;
        this.y2 = pY2;
        this.selisihX = this.x2 - this.x1;
        this.selisihY = this.y2 - this.y1;

    }
    
    /**
     * tanpaStatic only ever becomes true here, and a later call with zero shifts leaves it set.
     */
    public void setShift(int shiftX, int shiftY){
    	this.geserX = shiftX;
    	this.geserY = shiftY;
    	// digerakkan, maka tanpa pattern dan titik center 
    	if (geserX != 0 || geserY != 0)
    		this.tanpaStatic = true;
    }
 
    public float[] getXY() {
        return new float[] { x1 + (float) (selisihX * Math.random()),
        		y1 + (float) (selisihY * Math.random()) };
    }

    /**
     * Ignores the rectangle and width, picking x and y uniformly in [0, 800) before adding the
     * shift.
     */
    public float[] getXYFade(final float width) {
        return new float[] { (float) (Math.random() * 800) + geserX,
        		(float) (Math.random() * 800) + geserY };
    }
}
