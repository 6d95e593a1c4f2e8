/*
 * Runs TestAPICapture in a child JVM on the sample files and on JSON written by each test, and
 * checks the YAML dump, palette interpolation, the -a, -r and unknown options, exit codes,
 * major-version checks and the base-85 helper.
 */
package fr.m2m.capture.testing.review;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.ByteBuffer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TestAPICaptureTest {

    @TempDir
    File dir;

    private static String acquisition(String version, String gain) {
        // An acquisition with one standard salvo whose gain data access lists trigger 7 and gives
        // that trigger the gain object passed in.
        return "{\"SoftwareVersion\": \"" + version + "\", \"StandardSalvos\": [{\"createGainDataAccess\": "
                + "{\"TriggerIds\": [7], \"Gain\": {\"7\": " + gain + "}}}]}";
    }

    @Test
    void dumpsEveryPartOfTheSampleAcquisition() throws Exception {
        File out = new File(dir, "out.yml");
        // The relative sample path resolves against the working directory, which the child JVM
        // shares with the test JVM.
        Cli run = Cli.run("-i", "stubs/samples/plate.capture_acq", "-o", out.getPath());
        String yml = Cli.read(out);

        assertEquals(0, run.exitCode, run.output);
        // Neither message may appear in the output, so every part of the sample must be handled.
        assertFalse(run.output.contains("NO TEST FOUND") || run.output.contains("Cas non géré"), run.output);
        for (String part : new String[]{"\n AtfmSalvos:", "\n EncodedScan:", "\n Material:", "\n StandardSalvos:",
                "\n TfmSalvos:", "\n TimedScan:", "\n      createSignalDataAccess: ", "\n    ProfileEcho: "}) {
            assertTrue(yml.contains(part), part);
        }
        // The sample's TCG points (10, 2) and (20, 6) meet at 15 with a gain of 4.
        assertTrue(yml.contains("\n    Gain: \n     - 15.0: 4.0\n"));
        // The main axis runs from 0 to 10 in steps of 5: three samples, none past its end.
        assertTrue(yml.contains("\n   AxisPosition: \n    - 0.0: 0.0\n    - 5.0: 5.0\n    - 10.0: 10.0\n   AxisProjection: \n"));
    }

    @Test
    void encodedScanAxesWithManyStepsAreSampledUpToTheirEnd() throws Exception {
        File acquisition = Cli.write(new File(dir, "long.capture_acq/acquisition.json"), "{\"SoftwareVersion\": \"2.0\", "
                + "\"EncodedScan\": {\"Transducers\": [{\"Name\": \"T1\"}], \"InspectedGeometry\": {\"T1\": {\"type\": \"PLANE\"}}, "
                + "\"MainAxis\": {\"Start\": 0, \"End\": 100, \"Step\": 1, \"Direction\": \"X\"}, "
                + "\"SecondAxis\": {\"Start\": 0, \"End\": 50, \"Step\": 1, \"Direction\": \"Y\"}}}");
        File out = new File(dir, "long.yml");

        assertEquals(0, Cli.run("-i", acquisition.getParent(), "-o", out.getPath()).exitCode);
        String yml = Cli.read(out);
        // Both axes are resampled at a tenth of their length: 0, 10, ..., 100 and 0, 5, ..., 50.
        assertTrue(yml.contains("- [100.0, 50.0]:") && yml.contains("- [T1, 100.0, 50.0, 0]:"), yml);
        // No sampled position may go past an axis end, so 110 and 55 must be absent.
        assertFalse(yml.contains("110.0") || yml.contains("55.0"), yml);
    }

    @Test
    void asciiOptionWritesBase85InsteadOfHash() throws Exception {
        // The adjustment gain is 1 and the other two gains are 0.
        File acquisition = Cli.write(new File(dir, "gain.capture_acq/acquisition.json"),
                acquisition("2.0", "{\"AdjustmentGain\": 1.0, \"AnalogicalGain\": 0, \"DigitalGain\": 0}"));
        File ascii = new File(dir, "ascii.yml");
        File hash = new File(dir, "hash.yml");

        assertEquals(0, Cli.run("-a", "-i", acquisition.getParent(), "-o", ascii.getPath()).exitCode);
        assertEquals(0, Cli.run("-i", acquisition.getParent(), "-o", hash.getPath()).exitCode);
        String word = TestAPISpecificMethods.bitValueToASCII85(Float.floatToIntBits(1f));
        // In ASCII mode the three gains are written one after another, and each 0 float encodes as
        // "z", so the value is the word for 1.0 followed by "zz".
        assertTrue(Cli.read(ascii).contains("- 7: \"" + word + "zz\""), Cli.read(ascii));
        // The hash mode value is the hashCode of a 12-byte buffer holding the three gains in that
        // order. rewind is needed because a ByteBuffer's hash covers only the bytes from its
        // position on.
        ByteBuffer gains = ByteBuffer.allocate(12).putFloat(1f).putFloat(0f).putFloat(0f).rewind();
        assertTrue(Cli.read(hash).contains("- 7: " + gains.hashCode()), Cli.read(hash));
    }

    @Test
    void palettesWriteTheirColours() throws Exception {
        // Two colours: (10, 20, 30) and (200, 100, 50).
        String colors = "\"Colors\": [{\"Red\": 10, \"Green\": 20, \"Blue\": 30}, {\"Red\": 200, \"Green\": 100, \"Blue\": 50}]}";
        File linear = Cli.write(new File(dir, "l.capture_pal"), "{\"type\": \"LINEAR\", \"ValueSteps\": [0.0, 1.0], " + colors);
        File discrete = Cli.write(new File(dir, "d.capture_pal"), "{\"type\": \"DISCRETE\", \"ValueSteps\": [0.0, 0.5, 1.0], " + colors);

        Cli.run("-i", linear.getPath(), "-o", dir + "/l.yml");
        Cli.run("-i", discrete.getPath(), "-o", dir + "/d.yml");
        String linearYml = Cli.read(new File(dir, "l.yml"));
        String discreteYml = Cli.read(new File(dir, "d.yml"));

        assertTrue(linearYml.startsWith("Palette: !LINEAR\n ColorForValue: \n  - 0.0: \n   Blue: 30\n"), linearYml);
        // At 0.5, halfway between the two steps, each channel is averaged: red (10 + 200) / 2 =
        // 105, green 60, blue 40.
        assertTrue(linearYml.contains("  - 0.5: \n   Blue: 40\n   Green: 60\n   Red: 105\n"), linearYml);
        assertTrue(linearYml.contains(" ColorForValueStep: \n  - 0.0: \n   Blue: 30\n   Green: 20\n   Red: 10\n  - 1.0: \n   Blue: 50\n"));
        // With steps 0, 0.5 and 1, the colour above the last step and the colour below the first
        // step are empty, and the others are the two palette colours in order.
        assertTrue(discreteYml.startsWith("Palette: !DISCRETE\n ColorAboveStep: \n  - 0.0: \n   Blue: 30\n   Green: 20\n   Red: 10\n"
                + "  - 0.5: \n   Blue: 50\n   Green: 100\n   Red: 200\n  - 1.0: \n ColorBelowStep: \n  - 0.0: \n  - 0.5: \n"
                + "   Blue: 30\n   Green: 20\n   Red: 10\n  - 1.0: \n   Blue: 50\n   Green: 100\n   Red: 200\n ColorForValue: \n"), discreteYml);
        // Any value below the 0.5 step, such as 0.4, takes the first colour.
        assertTrue(discreteYml.contains("  - 0.4: \n   Blue: 30\n   Green: 20\n   Red: 10\n  - 0.5: \n   Blue: 50\n"));
    }

    @Test
    void existingOutputStopsWithCode3UnlessReplaced() throws Exception {
        File palette = new File("stubs/samples/linear.capture_pal");
        File out = Cli.write(new File(dir, "p.yml"), "old");

        // When the output exists, the run stops with code 3 and leaves the file as it was; with -r
        // the file is overwritten.
        assertEquals(3, Cli.run("-i", palette.getPath(), "-o", out.getPath()).exitCode);
        assertEquals("old", Cli.read(out));
        assertEquals(0, Cli.run("-r", "-i", palette.getPath(), "-o", out.getPath()).exitCode);
        assertTrue(Cli.read(out).startsWith("Palette: !LINEAR"));
    }

    @Test
    void acquisitionOfAnotherMajorVersionLeavesTheOutputEmpty() throws Exception {
        // These acquisitions are plain JSON files rather than folders.
        File recent = Cli.write(new File(dir, "recent.capture_acq"), acquisition("3.0", "{}"));
        File old = Cli.write(new File(dir, "old.capture_acq"), acquisition("1.9.4", "{}"));

        Cli recentRun = Cli.run("-i", recent.getPath(), "-o", dir + "/recent.yml");
        Cli oldRun = Cli.run("-i", old.getPath(), "-o", dir + "/old.yml");

        // Only the first version number is compared: major 3 is above 2, and major 1 is below 2.
        assertTrue(recentRun.output.contains("3.0 acquisition file is too recent for the 2.0 api"), recentRun.output);
        assertTrue(oldRun.output.contains("1.9.4 acquisition file is too old for the 2.0 api"), oldRun.output);
        // The output file is created but stays empty when the version is not supported.
        assertEquals("", Cli.read(new File(dir, "recent.yml")));
    }

    @Test
    void unknownOptionAndMissingInputHaveTheirExitCodes() throws Exception {
        // An unknown option gives exit code 4, and an input that does not exist gives 2.
        assertEquals(4, Cli.run("-i", "stubs/samples/linear.capture_pal", "-x").exitCode);
        assertEquals(2, Cli.run("-i", dir + "/none.capture_acq", "-o", dir + "/none.yml").exitCode);
    }

    @Test
    void malformedAcquisitionFails() throws Exception {
        // The Material object is cut off, so parsing fails.
        File bad = Cli.write(new File(dir, "bad.capture_acq/acquisition.json"), "{\"SoftwareVersion\": \"2.0\", \"Material\": {");

        Cli run = Cli.run("-i", bad.getParent(), "-o", dir + "/bad.yml");

        assertNotEquals(0, run.exitCode);
        assertTrue(run.output.contains("CaptureAcqCorruptedException: Malformed acquisition"), run.output);
    }

    @Test
    void bitValueToASCII85WritesFiveDigitsLeastSignificantFirst() {
        assertEquals("z", TestAPISpecificMethods.bitValueToASCII85(0));
        // 86 = 1 + 1 × 85, so the digits from the least significant are 1, 1, 0, 0, 0. Each digit
        // is written as the character '#' plus the digit, so 0 is '#' and 1 is '$'.
        assertEquals("$$###", TestAPISpecificMethods.bitValueToASCII85(86));
        // -1 is read as 2^32 - 1, whose base-85 digits are 0, 12, 54, 23, 82.
        assertEquals("#/Y:u", TestAPISpecificMethods.bitValueToASCII85(-1));
    }
}
