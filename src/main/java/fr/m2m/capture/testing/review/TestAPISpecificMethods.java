/*
 * Writes readable, indented "- key: value" lines for API calls whose results cannot be dumped
 * field by field, by choosing a small bounded set of inputs and recording each input with its
 * result. Every method takes the object under test, a PrintWriter, an indent level, an ASCII flag
 * and a parameter-type array. Inputs come from the object itself: midpoints between curve points,
 * eleven fractions of a range, trigger ids, transducers, or up to eleven positions along each scan
 * axis. Bulk numeric results are packed as big-endian floats into a ByteBuffer sized from the
 * data, and writeByteBuffer prints them either as base-85 text or as a single hash code. Nested
 * results go to TestAPICapture.logFieldsToFile or logObjectToFile at level + 1, so they sit one
 * indent below their key line.
 */
package fr.m2m.capture.testing.review;

import fr.cea.impact.core.utils.maths.MathUtil;
import fr.m2m.capture.review.ELang;
import fr.m2m.capture.review.colorMap.EColorMapType;
import fr.m2m.capture.review.colorMap.IColor;
import fr.m2m.capture.review.colorMap.IColorMap;
import fr.m2m.capture.review.data.standard.ISampleData;
import fr.m2m.capture.review.data.standard.ISignalData;
import fr.m2m.capture.review.data.tfm.IDepthData;
import fr.m2m.capture.review.data.tfm.IImageData;
import fr.m2m.capture.review.data.tfm.IPixelData;
import fr.m2m.capture.review.dataAccess.IAtfmProfileEchoDataAccess;
import fr.m2m.capture.review.dataAccess.IEncodedScanDataAccess;
import fr.m2m.capture.review.dataAccess.IGainDataAccess;
import fr.m2m.capture.review.dataAccess.IStandardPeakDataAccess;
import fr.m2m.capture.review.dataAccess.IStandardSignalDataAccess;
import fr.m2m.capture.review.dataAccess.ITfmFmcChannelDataAccess;
import fr.m2m.capture.review.dataAccess.ITfmHorizontalEchoDataAccess;
import fr.m2m.capture.review.dataAccess.ITfmImageDataAccess;
import fr.m2m.capture.review.dataAccess.ITfmPwiChannelDataAccess;
import fr.m2m.capture.review.dataAccess.ITfmVerticalEchoDataAccess;
import fr.m2m.capture.review.dataAccess.ITimedScanDataAccess;
import fr.m2m.capture.review.gain.IDacCurve;
import fr.m2m.capture.review.gain.IDacPoint;
import fr.m2m.capture.review.gain.ITcgCurve;
import fr.m2m.capture.review.gain.ITcgPoint;
import fr.m2m.capture.review.gate.IGate;
import fr.m2m.capture.review.gate.IGateRecording;
import fr.m2m.capture.review.geometry.ILocalPoint;
import fr.m2m.capture.review.geometry.IReference;
import fr.m2m.capture.review.salvo.IAtfmSalvo;
import fr.m2m.capture.review.salvo.IStandardSalvo;
import fr.m2m.capture.review.salvo.ITfmArea;
import fr.m2m.capture.review.salvo.ITfmSalvo;
import fr.m2m.capture.review.scan.EAxisDirection;
import fr.m2m.capture.review.scan.IEncodedScan;
import fr.m2m.capture.review.scan.IScanAxis;
import fr.m2m.capture.review.scan.ITimedScan;
import fr.m2m.capture.review.specimen.EGeometryType;
import fr.m2m.capture.review.specimen.IGeometry;
import fr.m2m.capture.review.specimen.IMaterial;
import fr.m2m.capture.review.sweep.IRaypath;
import fr.m2m.capture.review.transducer.EWaveType;
import fr.m2m.capture.review.transducer.ITransducer;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The TestAPISpecificMethods class contains a set of static methods used to generate snapshot test results capturing data from a CAPTURE API.<br>
 * Static methods are for API methods which return values that cannot be serialized to a file using reflexion and which require a special implementation to write results to file.
 */
public class TestAPISpecificMethods {
    
    /**
     * Reference level passed to every IDacCurve.getValue and IDacPoint.getValue call below, so
     * each recorded DAC value depends on it and changing it changes all of them at once.
     */
    private static final float DEFAULT_TCG_REFERENCE_LEVEL = 80f;
    
    /**
     * Samples the gain halfway between each pair of consecutive curve points rather than at the
     * points themselves, so n points give n - 1 lines and a curve with zero or one point prints
     * nothing.
     */
    public static void test_ITcgCurve_getGain(ITcgCurve tcgCurve, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
    	List<ITcgPoint> points = tcgCurve.getPoints();
    	String tabs = TestAPICapture.getTabs(level);
    	Iterator<ITcgPoint> it = points.iterator();
    	ITcgPoint previousPoint = null;
    	while (it.hasNext()) {
    	    ITcgPoint currentPoint = it.next();
	        if (previousPoint != null) {
	            // Midpoint in float arithmetic, for example points at 10 and 30 give 10 + 20 / 2 =
	            // 20; the order of getPoints decides which pairs are formed.
	            float tof = previousPoint.getTof() + (currentPoint.getTof() - previousPoint.getTof()) / 2;
	            writer.println(tabs + "- " + tof + ": " + tcgCurve.getGain(tof));
	        }
	        // Carried forward so each point is paired only with the one that follows it.
	        previousPoint = currentPoint;
    	}
    }
    
    /**
     * Same midpoint sampling as the TCG curve, but each value is taken against the fixed reference
     * level, so n points give n - 1 lines.
     */
    public static void test_IDacCurve_getValue(IDacCurve dacCurve, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
    	List<IDacPoint> points = dacCurve.getPoints();
    	String tabs = TestAPICapture.getTabs(level);
    	Iterator<IDacPoint> it = points.iterator();
    	IDacPoint previousPoint = null;
    	while (it.hasNext()) {
		    IDacPoint currentPoint = it.next();
		    if (previousPoint != null) {
	            float tof = previousPoint.getTof() + (currentPoint.getTof() - previousPoint.getTof()) / 2;
	            // Points at 4 and 10 give a probe at 4 + 6 / 2 = 7, printed as its key followed by
	            // the curve value at that time.
	            writer.println(tabs + "- " + tof + ": " + dacCurve.getValue(tof, DEFAULT_TCG_REFERENCE_LEVEL)); 
		    }
		    previousPoint = currentPoint;
		}
    }
    
    /**
     * Writes one bare value without a key, because the only input is the constant reference level.
     */
    public static void test_IDacPoint_getValue(IDacPoint dacPoint, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
		String tabs = TestAPICapture.getTabs(level);
		writer.println(tabs + dacPoint.getValue(DEFAULT_TCG_REFERENCE_LEVEL));
	}
	
	/**
	 * Only LINEAR maps produce output; any other type reaches the default branch and prints
	 * nothing, which keeps asLinear from being called on a map of another kind.
	 */
	public static void test_ILinearColorMap_getColorForValue(IColorMap icm, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
		EColorMapType icmType = icm.type();
		String tabs = TestAPICapture.getTabs(level);
		switch(icmType){
    		case LINEAR:
    			for (int i = 0; i < 11; i++) {
    			    // The cast applies to i before the division, so i = 3 gives 0.3 rather than
    			    // the integer result 0; the eleven values run from 0.0 to 1.0.
    			    Double stepValue = (double) i / 10;
    			    writer.println(tabs + "- " + stepValue + ": ");
    			    // The color returned for this value is logged field by field at level + 1,
    			    // directly under its key line.
    			    TestAPICapture.logFieldsToFile(IColor.class, icm.asLinear().getColorForValue(stepValue), level + 1, writer, toAscii);
    			}
        		break;
        	default:
        		break;
        }
	}
	
	/**
	 * Same eleven probes as the linear case, run only for DISCRETE maps; other types print
	 * nothing.
	 */
	public static void test_IDiscreteColorMap_getColorForValue(IColorMap icm, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
		EColorMapType icmType = icm.type();
		String tabs = TestAPICapture.getTabs(level);
		switch(icmType){
    		case DISCRETE:
    		    for (int i = 0; i < 11; i++) {
                    Double stepValue = (double) i / 10;
                    writer.println(tabs + "- " + stepValue + ": ");
                    TestAPICapture.logFieldsToFile(IColor.class, icm.asDiscrete().getColorForValue(stepValue), level + 1, writer, toAscii);
                }
        		break;
        	default:
        		break;
        }
	}
	
	/**
	 * For steps a, b, c this writes a with its color above, then a bare b line if b has no color
	 * above followed by b with its color, then a bare c line only if c has no color above. The
	 * last step never gets a logged color here.
	 */
	public static void test_IDiscreteColorMap_getColorAboveStep(IColorMap icm, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
		EColorMapType icmType = icm.type();
		// Copied into a list so steps can be addressed by index; the order is whatever the
		// returned collection yields when iterated.
		List<Double> stepList = new ArrayList<Double>(icm.getValueSteps());
		String tabs = TestAPICapture.getTabs(level);
		switch(icmType){
    		case DISCRETE:
                for (int i = 0; i < stepList.size(); i++) {
                    Double stepValue = stepList.get(i);
                    // For every step but the first, a null color above is recorded as a key with
                    // an empty value; for the last step this is the only line it can produce.
                    if (i > 0 && icm.asDiscrete().getColorAboveStep(stepValue) == null) {
                        writer.println(tabs + "- " + stepValue + ": " );
                    }
                    // Every step except the last gets a key line followed by the logged color
                    // above it.
                    if (i < stepList.size() - 1) {
                        writer.println(tabs + "- " + stepValue + ": ");
                        TestAPICapture.logFieldsToFile(IColor.class, icm.asDiscrete().getColorAboveStep(stepValue), level + 1, writer, toAscii);
                    }
                }
        		break;
        	default:
        		break;
        }
	}
	
	/**
	 * Mirror of the above-step case: for steps a, b, c it writes a bare a line only if a has no
	 * color below, then b with its color below, a bare b line if that color is null, then c with
	 * its color below.
	 */
	public static void test_IDiscreteColorMap_getColorBelowStep(IColorMap icm, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
		EColorMapType icmType = icm.type();
        // Indexed copy, so the first and last steps can be singled out by position.
        List<Double> stepList = new ArrayList<Double>(icm.getValueSteps());
        String tabs = TestAPICapture.getTabs(level);
        switch(icmType){
            case DISCRETE:
                for (int i = 0; i < stepList.size(); i++) {
                    Double stepValue = stepList.get(i);
                    // Every step except the first gets a key line and its logged color below.
                    if (i > 0) {
                        writer.println(tabs + "- " + stepValue + ": ");
                        TestAPICapture.logFieldsToFile(IColor.class, icm.asDiscrete().getColorBelowStep(stepValue), level + 1, writer, toAscii);
                    }
                    // Every step except the last that has no color below adds a key line with no
                    // value; on the first step this is its only output.
                    if (i < stepList.size() - 1 && icm.asDiscrete().getColorBelowStep(stepValue) == null) {
                        writer.println(tabs + "- " + stepValue + ": ");
                    }
                }
                break;
            default:
                break;
        }
	}
	
	/**
	 * Lists every value step of a LINEAR map, each followed by the color at that step; an empty
	 * step collection prints nothing.
	 */
	public static void test_ILinearColorMap_getColorForValueStep(IColorMap icm, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
		EColorMapType icmType = icm.type();
        List<Double> stepList = new ArrayList<Double>(icm.getValueSteps());
        String tabs = TestAPICapture.getTabs(level);
        switch(icmType){
            case LINEAR:
                for (int i = 0; i < stepList.size(); i++) {
                    Double stepValue = stepList.get(i);
                    writer.println(tabs + "- " + stepValue + ": ");
                    TestAPICapture.logFieldsToFile(IColor.class, icm.asLinear().getColorForValueStep(stepValue), level + 1, writer, toAscii);
                }
                break;
            default:
                break;
        }
	}
	
	/**
	 * Only the LW and SW wave types are queried; print followed by println keeps each key and its
	 * speed on one line.
	 */
	public static void test_IMaterial_getWaveSpeed(IMaterial iMaterial, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
		String tabs = TestAPICapture.getTabs(level);
		writer.print(tabs + "- " + EWaveType.LW + ": ");
		writer.println(iMaterial.getWaveSpeed(EWaveType.LW));
		
		writer.print(tabs + "- " + EWaveType.SW + ": ");
        writer.println(iMaterial.getWaveSpeed(EWaveType.SW));
	}
	
	/**
	 * Prints nothing when the recording has no signal; otherwise it writes one entry per
	 * compression factor, with the data access created for that factor logged field by field
	 * beneath it.
	 */
	public static void test_IGateRecording_createSignalDataAccess(IGateRecording igr, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
		String tabs = TestAPICapture.getTabs(level);
    	if(igr.hasSignal()){
    		for(int i : igr.getCompressionFactors()){
    			writer.println(tabs + "- " + i + ": ");
                TestAPICapture.logFieldsToFile(IStandardSignalDataAccess.class, igr.createSignalDataAccess(i), level + 1, writer, toAscii);
    		}	
    	}
	}
	
	/**
	 * Each peak takes two 4-byte floats, value then time, so a trigger with 25 peaks needs 25 * 2
	 * * 4 = 200 bytes. Null peaks are skipped when writing, so their bytes stay zero and are still
	 * encoded, since writeByteBuffer reads the whole buffer.
	 */
	public static void test_IStandardPeakDataAccess_getPeaks(IStandardPeakDataAccess iStandardPeakDataAccess, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
		String tabs = TestAPICapture.getTabs(level);
		for(int triggerId : iStandardPeakDataAccess.getTriggerIds()){
			// print without a line end, so the encoded buffer follows on the same line as the
			// trigger id.
			writer.print(tabs + "- " + triggerId + ": ");
			try {
				ByteBuffer byteBuffer = ByteBuffer.allocate(iStandardPeakDataAccess.getPeaks(triggerId).size() * 2 * 4);
			    writeSampleDataToByteBuffer(iStandardPeakDataAccess.getPeaks(triggerId), byteBuffer);
			    writeByteBuffer(byteBuffer, toAscii, writer);
			    writer.println();
			} catch (IOException e1) {
			    // IOException from the data access is checked, so it is wrapped to keep the
			    // reflective signature shared by every method here.
			    throw new RuntimeException(e1);
			}
        }
	}
	
	/**
	 * Only the time of each trigger's timed position is recorded, one line per trigger id.
	 */
	public static void test_ITimedScanDataAccess_getTimedPosition(ITimedScanDataAccess iTimedScanDataAccess, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
		String tabs = TestAPICapture.getTabs(level);
		for(int triggerId : iTimedScanDataAccess.getTriggerIds()){
			writer.print(tabs + "- " + triggerId + ": ");
            try {
                writer.println(iTimedScanDataAccess.getTimedPosition(triggerId).getTime());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
		}
	}
	
	/**
	 * Each trigger's encoded position is written as a bracketed triple: main axis coordinate,
	 * second axis coordinate, then skew.
	 */
	public static void test_IEncodedScanDataAccess_getEncodedPosition(IEncodedScanDataAccess iEncodedScanDataAccess, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
		String tabs = TestAPICapture.getTabs(level);
		for(int triggerId : iEncodedScanDataAccess.getTriggerIds()){
			try {
				// The key and the opening bracket are written inside the try, so if
				// getEncodedPosition throws, the partial line is already on the writer when the
				// exception propagates.
				writer.print(tabs + "- " + triggerId + ": [");
				writer.print(iEncodedScanDataAccess.getEncodedPosition(triggerId).getMainAxisCoord() + ", ");
				writer.print(iEncodedScanDataAccess.getEncodedPosition(triggerId).getSecondAxisCoord() + ", ");
				writer.print(iEncodedScanDataAccess.getEncodedPosition(triggerId).getSkew()+ "]");
				writer.println();
			} catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
	}
	
	/**
	 * Two passes per trigger: the first counts floats over every shot so the buffer can be
	 * allocated exactly, the second fills it in shot order. Each non-null signal needs 2 floats
	 * for start and end plus 2 per sample; shots with 100 and 50 samples give (2 + 200) + (2 +
	 * 100) = 304 floats, or 1216 bytes.
	 */
	public static void test_IStandardSignalDataAccess_getSignal(IStandardSignalDataAccess iStandardSignalDataAccess, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
		String tabs = TestAPICapture.getTabs(level);
		for(int triggerId : iStandardSignalDataAccess.getTriggerIds()){
			writer.print(tabs + "- " + triggerId + ": ");
			try {
			    int bufferSize = 0;
			    // Null signals add nothing, and the second pass skips the same shots, so the
			    // counted size matches what is written as long as getSignal returns the same data
			    // both times.
			    for(int shotIndex = 0; shotIndex < iStandardSignalDataAccess.getShotCount(); shotIndex++) {
    			    ISignalData isd = iStandardSignalDataAccess.getSignal(triggerId, shotIndex);
    			    if(isd != null) {
    			        bufferSize += 2 + isd.getSamples().size() * 2;
    			    }
    			}
			    // bufferSize counts floats, so it is multiplied by 4 to get bytes; if the second
			    // pass wrote more than was counted, putFloat would throw BufferOverflowException.
			    ByteBuffer byteBuffer = ByteBuffer.allocate(bufferSize * 4);
			    // Fill pass in the same shot order as the counting pass, so the byte layout is
			    // start, end and sample pairs for shot 0, then for shot 1, and so on.
			    for(int shotIndex = 0; shotIndex < iStandardSignalDataAccess.getShotCount(); shotIndex++) {
			        ISignalData isd = iStandardSignalDataAccess.getSignal(triggerId, shotIndex);
			        if(isd != null) {
			            writeSignalDataToByteBuffer(isd, byteBuffer);
			        }
			    }
			    writeByteBuffer(byteBuffer, toAscii, writer);
			    writer.println();
			} catch (IOException e) {
                throw new RuntimeException(e);
            }
		}
	}
	
	/**
	 * Writes a two-level list: each transmission channel id as a key, with its reception channel
	 * ids one indent deeper.
	 */
	public static void test_ITfmFmcChannelDataAccess_getReceptionChannelIds(ITfmFmcChannelDataAccess tfmFmcChannelDataAccess, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
		String tabs = TestAPICapture.getTabs(level);
		for(int transmissionChannelId : tfmFmcChannelDataAccess.getTransmissionChannelIds()){
			writer.println(tabs + "- " + transmissionChannelId + ":");
			String subTabs = TestAPICapture.getTabs(level + 1);
			for(int receptionChannelId : tfmFmcChannelDataAccess.getReceptionChannelIds(transmissionChannelId)){
				writer.println(subTabs + "- " + receptionChannelId);
			}
		}
	}
	
	/**
	 * Same two-pass count-then-fill layout as the standard signal method, but over every
	 * transmission and reception channel pair in the order the two id collections yield them.
	 */
	public static void test_ITfmFmcChannelDataAccess_getSignal(ITfmFmcChannelDataAccess tfmFmcChannelDataAccess, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
		String tabs = TestAPICapture.getTabs(level);
		for(int triggerId : tfmFmcChannelDataAccess.getTriggerIds()){
			writer.print(tabs + "- " + triggerId + ": ");
            try {
                int bufferSize = 0;
                // Counting pass: each non-null signal adds 2 floats plus 2 per sample; pairs with
                // no signal add nothing.
                for(int emissionChannel : tfmFmcChannelDataAccess.getTransmissionChannelIds()) {
                    for(int receptionChannel : tfmFmcChannelDataAccess.getReceptionChannelIds(emissionChannel)) {
                        ISignalData isd = tfmFmcChannelDataAccess.getSignal(triggerId, emissionChannel, receptionChannel);
                        if(isd != null) {
                            bufferSize += 2 + isd.getSamples().size() * 2;
                        }
                    }   
                }
                ByteBuffer byteBuffer = ByteBuffer.allocate(bufferSize * 4);
                // Fill pass must visit the pairs in the same order and skip the same null signals
                // as the counting pass, or the buffer would be over- or under-filled.
                for(int emissionChannel : tfmFmcChannelDataAccess.getTransmissionChannelIds()) {
                    for(int receptionChannel : tfmFmcChannelDataAccess.getReceptionChannelIds(emissionChannel)) {
                        ISignalData isd = tfmFmcChannelDataAccess.getSignal(triggerId, emissionChannel, receptionChannel);
                        if(isd != null) {
                            writeSignalDataToByteBuffer(isd, byteBuffer);
                        }
                    }
                }
                writeByteBuffer(byteBuffer, toAscii, writer);
                writer.println();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
			
        }
	}
	
	/**
	 * For each shot index produced by MathUtil.count from the shot count, writes the index as a
	 * key with its reception channel ids one indent deeper.
	 */
	public static void test_ITfmPwiChannelDataAccess_getReceptionChannelIds(ITfmPwiChannelDataAccess tfmPwiChannelDataAccess, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
		String tabs = TestAPICapture.getTabs(level);
		for(int shotIndex : MathUtil.count(tfmPwiChannelDataAccess.getShotCount())) {
		writer.println(tabs + "- " + shotIndex + ":");
		String subTabs = TestAPICapture.getTabs(level + 1);
    		for(int receptionChannelId : tfmPwiChannelDataAccess.getReceptionChannelIds(shotIndex)){
    			writer.println(subTabs + "- " + receptionChannelId);
    		}
        }
	}
	
	/**
	 * Same two-pass count-then-fill layout, iterating shot indices and then each shot's reception
	 * channels; for every trigger the floats of all non-null signals are concatenated in that
	 * order.
	 */
	public static void test_ITfmPwiChannelDataAccess_getSignal(ITfmPwiChannelDataAccess tfmPwiChannelDataAccess, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
	    String tabs = TestAPICapture.getTabs(level);
        for(int triggerId : tfmPwiChannelDataAccess.getTriggerIds()){
            writer.print(tabs + "- " + triggerId + ": ");
            try {
                int bufferSize = 0;
                // Counting pass: 2 floats per non-null signal for start and end, plus 2 per
                // sample.
                for(int shotIndex : MathUtil.count(tfmPwiChannelDataAccess.getShotCount())) {
                    for(int receptionChannel : tfmPwiChannelDataAccess.getReceptionChannelIds(shotIndex)) {
                        ISignalData isd = tfmPwiChannelDataAccess.getSignal(triggerId, shotIndex, receptionChannel);
                        if(isd != null) {
                            bufferSize += 2 + isd.getSamples().size() * 2;
                        }
                    }
                }
                ByteBuffer byteBuffer = ByteBuffer.allocate(bufferSize * 4);
                // Fill pass in the same shot and channel order as the count, so the buffer ends
                // exactly full.
                for(int shotIndex : MathUtil.count(tfmPwiChannelDataAccess.getShotCount())) {
                    for(int receptionChannel : tfmPwiChannelDataAccess.getReceptionChannelIds(shotIndex)) {
                        ISignalData isd = tfmPwiChannelDataAccess.getSignal(triggerId, shotIndex, receptionChannel);
                        if(isd != null) {
                            writeSignalDataToByteBuffer(isd, byteBuffer);
                        }
                    }
                }
                writeByteBuffer(byteBuffer, toAscii, writer);
                writer.println();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
	}
	
	/**
	 * Each pixel takes three 4-byte floats, value, vertical then horizontal coordinate, so 40
	 * pixels need 40 * 3 * 4 = 480 bytes.
	 */
	public static void test_ITfmHorizontalEchoDataAccess_getHorizontalEcho(ITfmHorizontalEchoDataAccess iTfmHorizontalEchoDataAccess, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
		String tabs = TestAPICapture.getTabs(level);
		for(int triggerId : iTfmHorizontalEchoDataAccess.getTriggerIds()){
			writer.print(tabs + "- " + triggerId + ": ");
			try {
			    ByteBuffer byteBuffer = ByteBuffer.allocate(iTfmHorizontalEchoDataAccess.getHorizontalEcho(triggerId).size() * 3 * 4);
			    writePixelDatasToByteBuffer(iTfmHorizontalEchoDataAccess.getHorizontalEcho(triggerId), byteBuffer);
			    writeByteBuffer(byteBuffer, toAscii, writer);
			    writer.println();
			} catch (IOException e1) {
				throw new RuntimeException(e1);
			}
		}
	}
	
	/**
	 * Same 12-bytes-per-pixel layout as the horizontal echo, one encoded line per trigger id.
	 */
	public static void test_ITfmVerticalEchoDataAccess_getVerticalEcho(ITfmVerticalEchoDataAccess iTfmVerticalEchoDataAccess, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
		String tabs = TestAPICapture.getTabs(level);
		for(int triggerId : iTfmVerticalEchoDataAccess.getTriggerIds()){
			writer.print(tabs + "- " + triggerId + ": ");
			try {
				ByteBuffer byteBuffer = ByteBuffer.allocate(iTfmVerticalEchoDataAccess.getVerticalEcho(triggerId).size() * 3 * 4);
			    writePixelDatasToByteBuffer(iTfmVerticalEchoDataAccess.getVerticalEcho(triggerId), byteBuffer);
			    writeByteBuffer(byteBuffer, toAscii, writer);
			    writer.println();
			} catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
	}
	
	/**
	 * Each depth point takes two 4-byte floats, depth then horizontal coordinate, so 30 points
	 * need 240 bytes.
	 */
	public static void test_IAtfmProfileEchoDataAccess_getProfileEcho(IAtfmProfileEchoDataAccess iAtfmProfileEchoDataAccess, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
		String tabs = TestAPICapture.getTabs(level);
		for(int triggerId : iAtfmProfileEchoDataAccess.getTriggerIds()){
			writer.print(tabs + "- " + triggerId + ": ");
			try {
				ByteBuffer byteBuffer = ByteBuffer.allocate(iAtfmProfileEchoDataAccess.getProfileEcho(triggerId).size() * 2 * 4);
			    writeDepthDataToByteBuffer(iAtfmProfileEchoDataAccess.getProfileEcho(triggerId), byteBuffer);
			    writeByteBuffer(byteBuffer, toAscii, writer);
			    writer.println();
			} catch (IOException e1) {
                throw new RuntimeException(e1);
            }
        }
	}
	
	/**
	 * Each image becomes a two-float header followed by three floats per pixel.
	 */
	public static void test_ITfmImageDataAccess_getImage(ITfmImageDataAccess tfmImageDataAccess, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
		String tabs = TestAPICapture.getTabs(level);
		for(int triggerId : tfmImageDataAccess.getTriggerIds()){
			writer.print(tabs + "- " + triggerId + ": ");
            try {
                IImageData iid = tfmImageDataAccess.getImage(triggerId);
                // For 100 pixels this gives (2 + 300) * 4 = 1208 bytes: 8 for the header and 12
                // per pixel.
                int bufferSize = (2 + 3 * iid.getPixels().size()) * 4;
                ByteBuffer byteBuffer = ByteBuffer.allocate(bufferSize);
                // Height is written before width, and both before the pixels, so the header always
                // occupies the first 8 bytes of the encoding.
                byteBuffer.putFloat(iid.getHeight());
                byteBuffer.putFloat(iid.getWidth());
                writePixelDatasToByteBuffer(iid.getPixels(), byteBuffer);
                writeByteBuffer(byteBuffer, toAscii, writer);
                writer.println();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            
        }
	}
	
	/**
	 * Appends three floats per pixel at the buffer's current position, value, vertical then
	 * horizontal coordinate; the caller must reserve 12 bytes per pixel or putFloat overflows.
	 */
	public static void writePixelDatasToByteBuffer(Collection<IPixelData> ipdList, ByteBuffer byteBuffer) {
	    for (IPixelData ipd : ipdList) {
	        byteBuffer.putFloat(ipd.getValue());
            byteBuffer.putFloat(ipd.getVerticalCoord());
            byteBuffer.putFloat(ipd.getHorizontalCoord());
	    }
    }
	
	/**
	 * Writes start time, end time, then the samples, which is why callers count 2 + 2 * samples
	 * floats for each signal.
	 */
	public static void writeSignalDataToByteBuffer(ISignalData isd, ByteBuffer byteBuffer) {
	    byteBuffer.putFloat(isd.getStartTime());
        byteBuffer.putFloat(isd.getEndTime());
        writeSampleDataToByteBuffer(isd.getSamples(), byteBuffer);
	}
	
	/**
	 * Appends two floats per entry, depth then horizontal coordinate, so callers reserve 8 bytes
	 * each.
	 */
	public static void writeDepthDataToByteBuffer(List<IDepthData> iddList, ByteBuffer byteBuffer) {
        for (IDepthData idd : iddList) {
            byteBuffer.putFloat(idd.getDepth());
            byteBuffer.putFloat(idd.getHorizontalCoord());
        }
    }
	
	/**
	 * Appends value then time for each sample; null entries are skipped and write nothing.
	 */
	public static void writeSampleDataToByteBuffer(List<ISampleData> isdList, ByteBuffer byteBuffer) {
	    for (ISampleData isd : isdList) {
	        if(isd != null) {
    	        byteBuffer.putFloat(isd.getValue());
    	        byteBuffer.putFloat(isd.getTime());
	        }
	    }
	}
	
	/**
	 * In ASCII mode the buffer is rewound and read as whole 4-byte ints from position 0 to its
	 * limit, each turned into base-85 text between double quotes. Otherwise only the buffer's hash
	 * code is printed, which is cheaper but still changes when any byte changes.
	 */
	public static void writeByteBuffer(ByteBuffer byteBuffer, boolean toAscii, PrintWriter writer) {
        if(toAscii) {
            writer.print("\"");
            // The writers leave the position at the end of their data; rewinding returns it to 0
            // so every byte is read, including any that were never written and remain zero.
            byteBuffer.rewind();
            // Stops once fewer than 4 bytes remain; every caller allocates a multiple of 4 bytes,
            // so no trailing bytes are left over.
            while (byteBuffer.hasRemaining() && byteBuffer.remaining() >= 4) {
                writer.print(bitValueToASCII85(byteBuffer.getInt()));
            }
            writer.print("\"");
        } else {
            byteBuffer.rewind();
            // ByteBuffer.hashCode depends only on the remaining bytes, so the rewind above makes
            // the hash cover the whole buffer instead of the empty remainder after writing.
            writer.print(byteBuffer.hashCode());
        }
    }
	
	/**
	 * Turns one int into five base-85 digits, least significant first, each shifted by 35 into a
	 * printable character; for example 85 gives digits 0, 1, 0, 0, 0, which is "#$###".
	 */
	public static String bitValueToASCII85(int bitValue){
    	// Read as unsigned so a negative int gives a non-negative long; -1 becomes 4294967295,
    	// which is still below 85^5, so five digits always suffice and the remainders stay from 0
    	// to 84.
    	long resVal = Integer.toUnsignedLong(bitValue);
    	String strAsciiValue = "";
    	for(int i = 0; i < 5; i++){
    		// Remainders 0 to 84 plus 35 give character codes 35 to 119.
    		int moduloValue = (int) (resVal % 85 + 35);
    		strAsciiValue += Character.toString((char)moduloValue);
    		resVal /= 85;
    	}
    	// An int of 0 makes all five digits 0, which is five characters of code 35; that case is
    	// shortened to a single "z".
    	if(strAsciiValue.equals("#####")){
    	    strAsciiValue = "z";
    	}
    	return strAsciiValue;
	}
	
	/**
	 * Probes eleven times, step * s for s = 0 to 10, spanning the distance between the first and
	 * last stored times; with times from 2 to 12 the step is 1 and the probes are 0 through 10. An
	 * empty time list makes get(-1) throw.
	 */
	public static void test_IRaypath_getPoint(IRaypath iRaypath, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
	    String tabs = TestAPICapture.getTabs(level);
	    double range = iRaypath.getTimes().get(iRaypath.getTimes().size() - 1) - iRaypath.getTimes().get(0); 
	    // Dividing by 10 gives 10 intervals, so with the loop's s <= 10 there are 11 probes, both
	    // ends included.
	    double step = range / 10d;
	    for(int s = 0; s <= 10; s++) {
	        double time = step * s;
	        writer.println(tabs + "- " + time + ": ");
	        TestAPICapture.logFieldsToFile(ILocalPoint.class, iRaypath.getPoint(time), level + 1, writer, toAscii);
	    }
	}
	
	/**
	 * Writes one unnamed "-" entry per transducer, with that transducer's scan reference logged
	 * one indent deeper.
	 */
	public static void test_ITimedScan_getTransducerReference(ITimedScan iTimedScan, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
        for(ITransducer it : iTimedScan.getTransducers()) {
            writer.println(TestAPICapture.getTabs(level) + "-");
            TestAPICapture.logFieldsToFile(IReference.class, iTimedScan.getTransducerScanReference(it), level + 1, writer, toAscii);
        }
	}
	
	// --- IEncodedScan test methods ---

    public static void test_IEncodedScan_getPosition(IEncodedScan iEncodedScan, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList) {
        // Floor of length over step sets the number of intervals. Above 11 it is replaced by 10
        // equal intervals covering the whole length; otherwise the native step is kept. Length 100
        // with step 2 gives 50, so the step becomes 10 and the probes are 0, 10, ..., 100. Length
        // 10 with step 3 gives 3, so the probes are 0, 3, 6, 9.
        double mainLength = iEncodedScan.getMainAxis().getLength();
        double mainStep = iEncodedScan.getMainAxis().getStep();
        int trueMainLength = (int) (mainLength / mainStep);
        if (trueMainLength > 11) {
            mainStep = mainLength / 10d;
            trueMainLength = 10;
        }
        // Scans without a second axis are probed along the main axis only, with the second
        // coordinate fixed at 0.
        if (iEncodedScan.getSecondAxis() != null) {
            double secondLength = iEncodedScan.getSecondAxis().getLength();
            double secondStep = iEncodedScan.getSecondAxis().getStep();
            int trueSecondLength = (int) (secondLength / secondStep);
            if (trueSecondLength > 11) {
                secondStep = secondLength / 10d;
                trueSecondLength = 10;
            }
            // Coordinates run from 0 upward by the chosen step, not from the axis start; each main
            // probe is paired with every second probe, so up to 11 * 12 positions can appear.
            for (int mainIndex = 0; mainIndex <= trueMainLength; mainIndex++) {
                double mainAxisCoord = mainIndex * mainStep;
                for (int secondIndex = 0; secondIndex <= trueSecondLength; secondIndex++) {
                    double secondAxisCoord = secondIndex * secondStep;

                    writer.println(TestAPICapture.getTabs(level) + "- [" + mainAxisCoord + ", " + secondAxisCoord
                            + "]:");
                    TestAPICapture.logFieldsToFile(ILocalPoint.class,
                            iEncodedScan.getPosition(mainAxisCoord, secondAxisCoord), level + 1, writer, toAscii);
                }
            }
        } else {
            // Single-axis case: one entry per main probe, keyed with a 0.0 second coordinate.
            for (int mainIndex = 0; mainIndex <= trueMainLength; mainIndex++) {
                double mainAxisCoord = mainIndex * mainStep;
                writer.println(TestAPICapture.getTabs(level) + "- [" + mainAxisCoord + ", 0.0]:");
                TestAPICapture.logFieldsToFile(ILocalPoint.class, iEncodedScan.getPosition(mainAxisCoord, 0), level + 1,
                        writer, toAscii);
            }
        }
    }

    public static void test_IEncodedScan_getMainAxisProjection(IEncodedScan iEncodedScan, PrintWriter writer, int level,
            boolean toAscii, Class<?>[] parameterClassList) {
        // Uses the same grid of main and second coordinates as getPosition, but keys each entry by
        // the x, y, z of the computed position and records its projection on the main axis.
        double mainLength = iEncodedScan.getMainAxis().getLength();
        double mainStep = iEncodedScan.getMainAxis().getStep();
        int trueMainLength = (int) (mainLength / mainStep);
        if (trueMainLength > 11) {
            mainStep = mainLength / 10d;
            trueMainLength = 10;
        }
        if (iEncodedScan.getSecondAxis() != null) {
            double secondLength = iEncodedScan.getSecondAxis().getLength();
            double secondStep = iEncodedScan.getSecondAxis().getStep();
            int trueSecondLength = (int) (secondLength / secondStep);
            if (trueSecondLength > 11) {
                secondStep = secondLength / 10d;
                trueSecondLength = 10;
            }
            for (int mainIndex = 0; mainIndex <= trueMainLength; mainIndex++) {
                double mainAxisCoord = mainIndex * mainStep;
                for (int secondIndex = 0; secondIndex <= trueSecondLength; secondIndex++) {
                    double secondAxisCoord = secondIndex * secondStep;

                    // The position returned by getPosition is fed back into getMainAxisProjection,
                    // so each entry checks the round trip from scan coordinates to a point and
                    // back.
                    ILocalPoint position = iEncodedScan.getPosition(mainAxisCoord, secondAxisCoord);

                    writer.println(TestAPICapture.getTabs(level) + "- [" + position.getX() + ", " + position.getY()
                            + ", " + position.getZ() + "]: " + iEncodedScan.getMainAxisProjection(position));
                }
            }
        } else {
            for (int mainIndex = 0; mainIndex <= trueMainLength; mainIndex++) {
                double mainAxisCoord = mainIndex * mainStep;

                ILocalPoint position = iEncodedScan.getPosition(mainAxisCoord, 0);

                writer.println(TestAPICapture.getTabs(level) + "- [" + position.getX() + ", " + position.getY() + ", "
                        + position.getZ() + "]: " + iEncodedScan.getMainAxisProjection(position));
            }
        }
    }

    public static void test_IEncodedScan_getSecondAxisProjection(IEncodedScan iEncodedScan, PrintWriter writer,
            int level, boolean toAscii, Class<?>[] parameterClassList) {
        // Same grid and round trip as the main-axis projection, but the result recorded is each
        // position's projection on the second axis.
        double mainLength = iEncodedScan.getMainAxis().getLength();
        double mainStep = iEncodedScan.getMainAxis().getStep();
        int trueMainLength = (int) (mainLength / mainStep);
        if (trueMainLength > 11) {
            mainStep = mainLength / 10d;
            trueMainLength = 10;
        }
        if (iEncodedScan.getSecondAxis() != null) {
            double secondStart = iEncodedScan.getSecondAxis().getStart();
            double secondEnd = iEncodedScan.getSecondAxis().getEnd();
            double secondLength = iEncodedScan.getSecondAxis().getLength();
            double secondStep = iEncodedScan.getSecondAxis().getStep();
            int trueSecondLength = (int) (secondLength / secondStep);
            if (trueSecondLength > 11) {
                secondStep = secondLength / 10d;
                trueSecondLength = 10;
            }

            // When the second axis runs from a larger start to a smaller end, the step is negated
            // so the probes move the same way as the axis; start 50, end 0, length 50 and step 5
            // give probes 0, -5, ..., -50.
            if (secondEnd < secondStart) {
                secondStep = -secondStep;
            }
            for (int mainIndex = 0; mainIndex <= trueMainLength; mainIndex++) {
                double mainAxisCoord = mainIndex * mainStep;
                for (int secondIndex = 0; secondIndex <= trueSecondLength; secondIndex++) {
                    double secondAxisCoord = secondIndex * secondStep;

                    ILocalPoint position = iEncodedScan.getPosition(mainAxisCoord, secondAxisCoord);

                    writer.println(TestAPICapture.getTabs(level) + "- [" + position.getX() + ", " + position.getY()
                            + ", " + position.getZ() + "]: " + iEncodedScan.getSecondAxisProjection(position));
                }
            }
        } else {
            // Without a second axis, positions lie along the main axis at second coordinate 0, and
            // their second-axis projection is still queried.
            for (int mainIndex = 0; mainIndex <= trueMainLength; mainIndex++) {
                double mainAxisCoord = mainIndex * mainStep;

                ILocalPoint position = iEncodedScan.getPosition(mainAxisCoord, 0);

                writer.println(TestAPICapture.getTabs(level) + "- [" + position.getX() + ", " + position.getY() + ", "
                        + position.getZ() + "]: " + iEncodedScan.getSecondAxisProjection(position));
            }
        }
    }

    public static void test_IEncodedScan_getGroupScanReference(IEncodedScan iEncodedScan, PrintWriter writer, int level,
            boolean toAscii, Class<?>[] parameterClassList) {
        // Same grid of main and second coordinates as getPosition, with the group scan reference
        // at each probe logged beneath a bracketed coordinate key.
        double mainLength = iEncodedScan.getMainAxis().getLength();
        double mainStep = iEncodedScan.getMainAxis().getStep();
        int trueMainLength = (int) (mainLength / mainStep);
        if (trueMainLength > 11) {
            mainStep = mainLength / 10d;
            trueMainLength = 10;
        }
        if (iEncodedScan.getSecondAxis() != null) {
            double secondLength = iEncodedScan.getSecondAxis().getLength();
            double secondStep = iEncodedScan.getSecondAxis().getStep();
            int trueSecondLength = (int) (secondLength / secondStep);
            if (trueSecondLength > 11) {
                secondStep = secondLength / 10d;
                trueSecondLength = 10;
            }
            for (int mainIndex = 0; mainIndex <= trueMainLength; mainIndex++) {
                double mainAxisCoord = mainIndex * mainStep;
                for (int secondIndex = 0; secondIndex <= trueSecondLength; secondIndex++) {
                    double secondAxisCoord = secondIndex * secondStep;

                    writer.println(TestAPICapture.getTabs(level) + "- [" + mainAxisCoord + ", " + secondAxisCoord
                            + "]:");
                    TestAPICapture.logFieldsToFile(IReference.class, iEncodedScan.getGroupScanReference(mainAxisCoord,
                            secondAxisCoord), level + 1, writer, toAscii);
                }
            }
        } else {
            for (int mainIndex = 0; mainIndex <= trueMainLength; mainIndex++) {
                double mainAxisCoord = mainIndex * mainStep;
                writer.println(TestAPICapture.getTabs(level) + "- [" + mainAxisCoord + ", 0.0]:");
                TestAPICapture.logFieldsToFile(IReference.class,
                        iEncodedScan.getGroupScanReference(mainAxisCoord, 0.0), level + 1, writer, toAscii);
            }
        }
    }

    public static void test_IEncodedScan_getTransducerScanReference(IEncodedScan iEncodedScan, PrintWriter writer,
            int level, boolean toAscii, Class<?>[] parameterClassList) {
        // The number of parameter types picks the overload: 1 calls the transducer-only form, 4
        // adds a skew angle, and any other count uses the form that takes transducer, main and
        // second coordinates.
        boolean hasSkew = parameterClassList.length == 4;
        boolean hasAxis = parameterClassList.length != 1;
        if (hasAxis) {
            double mainLength = iEncodedScan.getMainAxis().getLength();
            double mainStep = iEncodedScan.getMainAxis().getStep();
            int trueMainLength = (int) (mainLength / mainStep);
            if (trueMainLength > 11) {
                mainStep = mainLength / 10d;
                trueMainLength = 10;
            }
            if (iEncodedScan.getSecondAxis() != null) {
                double secondLength = iEncodedScan.getSecondAxis().getLength();
                double secondStep = iEncodedScan.getSecondAxis().getStep();
                int trueSecondLength = (int) (secondLength / secondStep);
                if (trueSecondLength > 11) {
                    secondStep = secondLength / 10d;
                    trueSecondLength = 10;
                }
                // For each transducer every probe on the grid is written; with skew each probe is
                // repeated 9 times, so 2 transducers on an 11 by 11 grid give 2 * 121 * 9 = 2178
                // entries.
                for (ITransducer it : iEncodedScan.getTransducers()) {
                    for (int mainIndex = 0; mainIndex <= trueMainLength; mainIndex++) {
                        double mainAxisCoord = mainIndex * mainStep;
                        for (int secondIndex = 0; secondIndex <= trueSecondLength; secondIndex++) {
                            double secondAxisCoord = secondIndex * secondStep;

                            if (hasSkew) {

                                // Angles 0, 45, ..., 360 are nine values, so 0 and 360 are both
                                // probed.
                                int skewStep = 45;
                                int maxSkew = 360;
                                for (int skewAngle = 0; skewAngle <= maxSkew; skewAngle += skewStep) {
                                    writer.println(TestAPICapture.getTabs(level) + "- [" + it.getName() + ", "
                                            + mainAxisCoord + ", " + secondAxisCoord + ", " + skewAngle + "]:");
                                    TestAPICapture.logFieldsToFile(IReference.class, iEncodedScan
                                            .getTransducerScanReference(it, mainAxisCoord, secondAxisCoord, skewAngle),
                                            level + 1, writer, toAscii);
                                }
                            } else {
                                writer.println(TestAPICapture.getTabs(level) + "- [" + it.getName() + ", "
                                        + mainAxisCoord + ", " + secondAxisCoord + "]:");
                                TestAPICapture.logFieldsToFile(IReference.class,
                                        iEncodedScan.getTransducerScanReference(it, mainAxisCoord, secondAxisCoord),
                                        level + 1, writer, toAscii);
                            }
                        }
                    }
                }
            } else {
                // Without a second axis the second coordinate is fixed at 0.0, with or without
                // skew.
                for (ITransducer it : iEncodedScan.getTransducers()) {
                    for (int mainIndex = 0; mainIndex <= trueMainLength; mainIndex++) {
                        double mainAxisCoord = mainIndex * mainStep;
                        if (hasSkew) {

                            int skewStep = 45;
                            int maxSkew = 360;

                            for (int skewAngle = 0; skewAngle <= maxSkew; skewAngle += skewStep) {
                                writer.println(TestAPICapture.getTabs(level) + "- [" + it.getName() + ", "
                                        + mainAxisCoord + ", 0.0, " + skewAngle + "]:");
                                TestAPICapture.logFieldsToFile(IReference.class, iEncodedScan
                                        .getTransducerScanReference(it, mainAxisCoord, 0.0, skewAngle), level + 1, writer,
                                        toAscii);
                            }
                        } else {

                            writer.println(
                                    TestAPICapture.getTabs(level) + "- [" + it.getName() + ", " + mainAxisCoord
                                            + ", 0.0]:");
                            TestAPICapture.logFieldsToFile(IReference.class,
                                    iEncodedScan.getTransducerScanReference(it, mainAxisCoord, 0), level + 1, writer,
                                    toAscii);
                        }
                    }
                }
            }
        } else {
            // Transducer-only overload: the axes are not read, and each transducer's reference is
            // logged once under its name.
            for (ITransducer it : iEncodedScan.getTransducers()) {
                writer.println(TestAPICapture.getTabs(level) + "- [" + it.getName() + "]");
                TestAPICapture.logFieldsToFile(IReference.class, iEncodedScan.getTransducerScanReference(it), level + 1,
                        writer, toAscii);
            }
        }
    }
	
	// --- IScanAxis test methods ---
    
	public static void test_IScanAxis_getAxisPosition(IScanAxis iScanAxis, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList) {
		// Uses at most 10 intervals spread evenly over the whole length, so the last probe lands
		// on the length itself. Length 10 with step 3 gives floor 3, 4 probes and a step of 10 /
		// 3: 0, 3.33, 6.67, 10. Length 100 with step 2 is capped to 11 probes, 10 apart.
		double scanLength = iScanAxis.getLength();
		int scanCount = Math.min((int) (scanLength / iScanAxis.getStep()), 10) + 1;
		double scanStep = scanLength / (scanCount - 1);
		String tabs = TestAPICapture.getTabs(level);
		for(int scanIndex = 0; scanIndex < scanCount; scanIndex++) {
			double scanCoord = scanStep * scanIndex;
			writer.println(tabs + "- " + scanCoord + ": " + iScanAxis.getAxisPosition(scanCoord));
		}
	}
	
	/**
	 * Walks from start to end in equal intervals, so the step is negative when end is below start;
	 * start 20, end 0, length 20 and step 5 give 5 probes 20, 15, 10, 5, 0.
	 */
	public static void test_IScanAxis_getAxisProjection(IScanAxis iScanAxis, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList) {
		double scanStart = iScanAxis.getStart();
		double scanEnd = iScanAxis.getEnd();
		// The probe count is taken from length and step, but the spacing from end minus start, so
		// the direction of the probes follows the axis.
		int scanCount = Math.min((int) (iScanAxis.getLength() / iScanAxis.getStep()), 10) + 1;
		double scanStep = (scanEnd - scanStart) / (scanCount - 1);
		String tabs = TestAPICapture.getTabs(level);
		for(int scanIndex = 0; scanIndex < scanCount; scanIndex++) {
			double scanCoord = scanStart + (scanIndex * scanStep);
			writer.println(tabs + "- " + scanCoord + ": " + iScanAxis.getAxisProjection(scanCoord));
		}
	}
	
	/**
	 * Records the name in French then in English; the other getName methods below follow the same
	 * two-line pattern.
	 */
	public static void test_IGate_getName(IGate iGate, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
		String tabs = TestAPICapture.getTabs(level);
		String frName = iGate.getName(ELang.FR);
		String enName = iGate.getName(ELang.EN);
		
		writer.println(tabs + "- FR: " + frName);
        writer.println(tabs + "- EN: " + enName);	        
	}
	
	/**
	 * Same FR then EN pair for a transducer.
	 */
	public static void test_ITransducer_getName(ITransducer iTransducer, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
	    String tabs = TestAPICapture.getTabs(level);
        String frName = iTransducer.getName(ELang.FR);
        String enName = iTransducer.getName(ELang.EN);
        
        writer.println(tabs + "- FR: " + frName);
        writer.println(tabs + "- EN: " + enName);               
    }
	
	/**
	 * Same FR then EN pair for a standard salvo.
	 */
	public static void test_IStandardSalvo_getName(IStandardSalvo iStandardSalvo, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
	    String tabs = TestAPICapture.getTabs(level);
        String frName = iStandardSalvo.getName(ELang.FR);
        String enName = iStandardSalvo.getName(ELang.EN);
        
        writer.println(tabs + "- FR: " + frName);
        writer.println(tabs + "- EN: " + enName);               
    }
	
	/**
	 * Same FR then EN pair for a TFM salvo.
	 */
	public static void test_ITfmSalvo_getName(ITfmSalvo iTfmSalvo, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
	    String tabs = TestAPICapture.getTabs(level);
        String frName = iTfmSalvo.getName(ELang.FR);
        String enName = iTfmSalvo.getName(ELang.EN);
        
        writer.println(tabs + "- FR: " + frName);
        writer.println(tabs + "- EN: " + enName);               
    }
	
	/**
	 * Same FR then EN pair for an ATFM salvo.
	 */
	public static void test_IAtfmSalvo_getName(IAtfmSalvo iAtfmSalvo, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
	    String tabs = TestAPICapture.getTabs(level);
        String frName = iAtfmSalvo.getName(ELang.FR);
        String enName = iAtfmSalvo.getName(ELang.EN);
        
        writer.println(tabs + "- FR: " + frName);
        writer.println(tabs + "- EN: " + enName);               
    }
	
	/**
	 * Each trigger's gain becomes three floats, adjustment, analog then digital gain, in a fixed
	 * 12-byte buffer.
	 */
	public static void test_IGainDataAccess_getGain(IGainDataAccess iGainDataAccess, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
		String tabs = TestAPICapture.getTabs(level);
		for(int triggerId : iGainDataAccess.getTriggerIds()){
			writer.print(tabs + "- " + triggerId + ": ");
			try {
			    ByteBuffer byteBuffer = ByteBuffer.allocate(3 * 4);
			    byteBuffer.putFloat(iGainDataAccess.getGain(triggerId).getAdjustmentGain());
			    byteBuffer.putFloat(iGainDataAccess.getGain(triggerId).getAnalogicalGain());
			    byteBuffer.putFloat(iGainDataAccess.getGain(triggerId).getDigitalGain());
			    writeByteBuffer(byteBuffer, toAscii, writer);
			    writer.println();
			} catch (IOException e) {
                throw new RuntimeException(e);
            }
            
		}
	}
	
	/**
	 * The geometry inspected by the first transducer decides which axes are queried: PLANE uses X,
	 * Y and Z, any other type uses Y, THETA and RADIUS. At least one transducer is required, or
	 * iterator().next() throws NoSuchElementException.
	 */
	public static void test_IEncodedScan_getGroupOffset(IEncodedScan iEncodedScan, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
		String tabs = TestAPICapture.getTabs(level);
		if(iEncodedScan.getInspectedGeometry(iEncodedScan.getTransducers().iterator().next()).type().equals(EGeometryType.PLANE)){
			writer.println(tabs + "- " + EAxisDirection.X + ": " + iEncodedScan.getGroupOffset(EAxisDirection.X));
			writer.println(tabs + "- " + EAxisDirection.Y + ": " + iEncodedScan.getGroupOffset(EAxisDirection.Y));
			writer.println(tabs + "- " + EAxisDirection.Z + ": " + iEncodedScan.getGroupOffset(EAxisDirection.Z));
		}
		else{
			writer.println(tabs + "- " + EAxisDirection.Y + ": " + iEncodedScan.getGroupOffset(EAxisDirection.Y));
			writer.println(tabs + "- " + EAxisDirection.THETA + ": " + iEncodedScan.getGroupOffset(EAxisDirection.THETA));
			writer.println(tabs + "- " + EAxisDirection.RADIUS + ": " + iEncodedScan.getGroupOffset(EAxisDirection.RADIUS));
		}
	}
	
	/**
	 * Unlike the group offset, the geometry check is made per transducer, so transducers on
	 * different geometry types get different axis sets under their names.
	 */
	public static void test_IEncodedScan_getTransducerOffset(IEncodedScan iEncodedScan, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
		String tabs = TestAPICapture.getTabs(level);
		
		for(ITransducer iTransducer : iEncodedScan.getTransducers()){
			writer.println(tabs + "- " + iTransducer.getName() + ": ");
			if(iEncodedScan.getInspectedGeometry(iTransducer).type().equals(EGeometryType.PLANE)){
				writer.println(TestAPICapture.getTabs(level + 1) + "- " + EAxisDirection.X + ": " + iEncodedScan.getTransducerOffset(iTransducer, EAxisDirection.X));
				writer.println(TestAPICapture.getTabs(level + 1) + "- " + EAxisDirection.Y + ": " + iEncodedScan.getTransducerOffset(iTransducer, EAxisDirection.Y));
				writer.println(TestAPICapture.getTabs(level + 1) + "- " + EAxisDirection.Z + ": " + iEncodedScan.getTransducerOffset(iTransducer, EAxisDirection.Z));
			}
			else{
				writer.println(TestAPICapture.getTabs(level + 1) + "- " + EAxisDirection.Y + ": " + iEncodedScan.getTransducerOffset(iTransducer, EAxisDirection.Y));
				writer.println(TestAPICapture.getTabs(level + 1) + "- " + EAxisDirection.THETA + ": " + iEncodedScan.getTransducerOffset(iTransducer, EAxisDirection.THETA));
				writer.println(TestAPICapture.getTabs(level + 1) + "- " + EAxisDirection.RADIUS + ": " + iEncodedScan.getTransducerOffset(iTransducer, EAxisDirection.RADIUS));
			}
		}		    
	}
	
	/**
	 * One line per transducer: its name and the orientation the scan reports for it.
	 */
	public static void test_IEncodedScan_getTransducerOrientation(IEncodedScan iEncodedScan, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
		String tabs = TestAPICapture.getTabs(level);
		for(ITransducer iTransducer : iEncodedScan.getTransducers()){
		    writer.println(tabs + "- " + iTransducer.getName() + ": " + iEncodedScan.getTransducerOrientation(iTransducer));
		}
	}
	
	/**
	 * The key is written with print, without a line end, and the geometry object is then logged at
	 * level + 1 by logObjectToFile.
	 */
	public static void test_IEncodedScan_getInspectedGeometry(IEncodedScan iEncodedScan, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
		String tabs = TestAPICapture.getTabs(level);
        for(ITransducer iTransducer : iEncodedScan.getTransducers()){
            writer.print(tabs + "- " + iTransducer.getName() + ": ");
            TestAPICapture.logObjectToFile(IGeometry.class, iEncodedScan.getInspectedGeometry(iTransducer), level + 1, writer, toAscii);
        }
	}
	
	/**
	 * One line per transducer: its name and its inspected face.
	 */
	public static void test_IEncodedScan_getInspectedFace(IEncodedScan iEncodedScan, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
		String tabs = TestAPICapture.getTabs(level);
        for(ITransducer iTransducer : iEncodedScan.getTransducers()){
            writer.println(tabs + "- " + iTransducer.getName() + ": " + iEncodedScan.getInspectedFace(iTransducer));
        }
	}
	
	// --- ITimedScan test methods ---
    
    public static void test_ITimedScan_getGroupOffset(ITimedScan iTimedScan, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
        // Same first-transducer geometry choice as the encoded scan version: PLANE gives X, Y and
        // Z, other types give Y, THETA and RADIUS; an empty transducer collection makes next()
        // throw.
        String tabs = TestAPICapture.getTabs(level);
        if(iTimedScan.getInspectedGeometry(iTimedScan.getTransducers().iterator().next()).type().equals(EGeometryType.PLANE)){
            writer.println(tabs + "- " + EAxisDirection.X + ": " + iTimedScan.getGroupOffset(EAxisDirection.X));
            writer.println(tabs + "- " + EAxisDirection.Y + ": " + iTimedScan.getGroupOffset(EAxisDirection.Y));
            writer.println(tabs + "- " + EAxisDirection.Z + ": " + iTimedScan.getGroupOffset(EAxisDirection.Z));
        }
        else{
            writer.println(tabs + "- " + EAxisDirection.Y + ": " + iTimedScan.getGroupOffset(EAxisDirection.Y));
            writer.println(tabs + "- " + EAxisDirection.THETA + ": " + iTimedScan.getGroupOffset(EAxisDirection.THETA));
            writer.println(tabs + "- " + EAxisDirection.RADIUS + ": " + iTimedScan.getGroupOffset(EAxisDirection.RADIUS));
        }
    }
    
    /**
     * Per-transducer offsets, with the axis set chosen from each transducer's own inspected
     * geometry.
     */
    public static void test_ITimedScan_getTransducerOffset(ITimedScan iTimedScan, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
        String tabs = TestAPICapture.getTabs(level);
        
        for(ITransducer iTransducer : iTimedScan.getTransducers()){
            writer.println(tabs + "- " + iTransducer.getName() + ": ");
            if(iTimedScan.getInspectedGeometry(iTransducer).type().equals(EGeometryType.PLANE)){
                writer.println(TestAPICapture.getTabs(level + 1) + "- " + EAxisDirection.X + ": " + iTimedScan.getTransducerOffset(iTransducer, EAxisDirection.X));
                writer.println(TestAPICapture.getTabs(level + 1) + "- " + EAxisDirection.Y + ": " + iTimedScan.getTransducerOffset(iTransducer, EAxisDirection.Y));
                writer.println(TestAPICapture.getTabs(level + 1) + "- " + EAxisDirection.Z + ": " + iTimedScan.getTransducerOffset(iTransducer, EAxisDirection.Z));
            }
            else{
                writer.println(TestAPICapture.getTabs(level + 1) + "- " + EAxisDirection.Y + ": " + iTimedScan.getTransducerOffset(iTransducer, EAxisDirection.Y));
                writer.println(TestAPICapture.getTabs(level + 1) + "- " + EAxisDirection.THETA + ": " + iTimedScan.getTransducerOffset(iTransducer, EAxisDirection.THETA));
                writer.println(TestAPICapture.getTabs(level + 1) + "- " + EAxisDirection.RADIUS + ": " + iTimedScan.getTransducerOffset(iTransducer, EAxisDirection.RADIUS));
            }
        }           
    }
    
    /**
     * Unlike the reference method above, each entry is keyed by transducer name and written
     * through logObjectToFile after a print with no line end.
     */
    public static void test_ITimedScan_getTransducerScanReference(ITimedScan iTimedScan, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
        String tabs = TestAPICapture.getTabs(level);
        for(ITransducer iTransducer : iTimedScan.getTransducers()){
            writer.print(tabs + "- " + iTransducer.getName() + ": ");
            TestAPICapture.logObjectToFile(IReference.class, iTimedScan.getTransducerScanReference(iTransducer), level + 1, writer, toAscii);
        }
    }
    
    /**
     * One line per transducer: its name and the orientation the timed scan reports for it.
     */
    public static void test_ITimedScan_getTransducerOrientation(ITimedScan iTimedScan, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
        String tabs = TestAPICapture.getTabs(level);
        for(ITransducer iTransducer : iTimedScan.getTransducers()){
            writer.println(tabs + "- " + iTransducer.getName() + ": " + iTimedScan.getTransducerOrientation(iTransducer));
        }
    }
    
    /**
     * Key by transducer name, then the inspected geometry logged one indent deeper.
     */
    public static void test_ITimedScan_getInspectedGeometry(ITimedScan iTimedScan, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
        String tabs = TestAPICapture.getTabs(level);
        for(ITransducer iTransducer : iTimedScan.getTransducers()){
            writer.print(tabs + "- " + iTransducer.getName() + ": ");
            TestAPICapture.logObjectToFile(IGeometry.class, iTimedScan.getInspectedGeometry(iTransducer), level + 1, writer, toAscii);
        }
    }
    
    /**
     * One line per transducer: its name and its inspected face.
     */
    public static void test_ITimedScan_getInspectedFace(ITimedScan iTimedScan, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
        String tabs = TestAPICapture.getTabs(level);
        for(ITransducer iTransducer : iTimedScan.getTransducers()){
            writer.println(tabs + "- " + iTransducer.getName() + ": " + iTimedScan.getInspectedFace(iTransducer));
        }
    }
    
    /**
     * Both loops stop strictly below width and height, so the far edges are never probed; width 50
     * with step 1 gives a step of 5 and horizontal probes 0, 5, ..., 45. Coordinates grow by
     * repeated addition, so a step that is not exact in binary can add or drop a probe near the
     * edge.
     */
    public static void test_ITfmArea_getPoint(ITfmArea iTfmArea, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
    	double horizontalStep = ((iTfmArea.getWidth() / iTfmArea.getHorizontalStep()) <= 10.0) ? iTfmArea.getHorizontalStep() : iTfmArea.getWidth() / 10.0; // We avoid testing more than 10 positions
    	double verticalStep = ((iTfmArea.getHeight() / iTfmArea.getVerticalStep()) <= 10.0) ? iTfmArea.getVerticalStep() : iTfmArea.getHeight() / 10.0; // We avoid testing more than 10 positions
    	String tabs = TestAPICapture.getTabs(level);
    	for(double i = 0; i < iTfmArea.getWidth(); i += horizontalStep){
        	for(double j = 0; j < iTfmArea.getHeight(); j += verticalStep){
        	    writer.println(tabs + "- [" + i + ", " + j + "]: ");
        	    TestAPICapture.logFieldsToFile(ILocalPoint.class, iTfmArea.getPoint(i, j), level + 1, writer, toAscii);
        	}
    	}
    }
    
    /**
     * Depth, distance and soundpath are each recorded once per stored raypath time, one line per
     * time, unlike getPoint which probes eleven evenly spaced times.
     */
    public static void test_IRaypath_getDepth(IRaypath iRaypath, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
    	String tabs = TestAPICapture.getTabs(level);
    	for(double time : iRaypath.getTimes()){
    		writer.println(tabs + "- " + time + ": " + iRaypath.getDepth(time));
    	}
    }
    
    /**
     * One line per stored time with the distance the raypath gives at that time.
     */
    public static void test_IRaypath_getDistance(IRaypath iRaypath, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
    	String tabs = TestAPICapture.getTabs(level);
    	for(double time : iRaypath.getTimes()){
    		writer.println(tabs + "- " + time + ": " + iRaypath.getDistance(time));
    	}
    }
    
    /**
     * One line per stored time with the soundpath value at that time.
     */
    public static void test_IRaypath_getSoundpath(IRaypath iRaypath, PrintWriter writer, int level, boolean toAscii, Class<?>[] parameterClassList){
    	String tabs = TestAPICapture.getTabs(level);
    	for(double time : iRaypath.getTimes()){
    		writer.println(tabs + "- " + time + ": " + iRaypath.getSoundpath(time));
    	}
    }

}
