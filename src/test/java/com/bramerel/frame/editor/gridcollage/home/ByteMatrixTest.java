/*
 * Checks ByteMatrix's text form: one line per row, each cell a space plus its digit when 0 or 1,
 * else two spaces.
 */
package com.bramerel.frame.editor.gridcollage.home;

import static org.junit.Assert.assertEquals;

import app.matrix.ByteMatrix;

import org.junit.Test;

public class ByteMatrixTest {

    @Test
    public void printsBitsRowByRowAndOtherValuesBlank() {
        ByteMatrix matrix = new ByteMatrix(3, 2);
        matrix.set(0, 0, 1);
        matrix.setBit(2, 0, true);
        matrix.set(1, 1, 7);

        assertEquals(" 1 0 1\n 0   0\n", matrix.toString());
    }
}
