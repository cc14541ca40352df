/*
 * Draws and moves a row of three slots whose art is cut from the GameScreen sprite strips by
 * clipping, and keeps a Hitbox in step with it. configure sets the geometry, kind and three slot
 * values and clears all motion and highlight state. Each paint call then moves the row by mode,
 * draws the background and the three slots, and finally copies the current geometry into bounds. A
 * set slotFlags entry starts a highlight that the drawing code plays and then clears, using
 * counters shared by every slot. The small slot markers depend on static counts in PlayScreen.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * The paddle: a three-slot row drawn at (left, top) whose look is picked by kind: 1 draws one
 * 24x15 frame per slot, 2 and 3 draw a wide column plus a mirrored narrow one driven by leftKind
 * and rightKind. Only kinds 1 to 3 draw anything.
 */
final class Paddle {
    /**
     * Screen x of the row; moveLeft and moveRight stop it at 11 and at 229 - width.
     */
    int left;
    int top;
    int width;
    int height;
    /**
     * Highlight clock shared by all slots and both column pieces. It only advances on flagged
     * calls where blinkCount is below 3, and reaching 18 ends the highlight of the slot being
     * drawn.
     */
    int animTimer;
    /**
     * Counts flagged draw calls in a 1, 2, 3 cycle. On the third call it resets to 0 instead of
     * advancing animTimer, so the clock moves on two of every three flagged calls.
     */
    int blinkCount;
    /**
     * Per-slot art choice for kind 1, where 1 to 6 each pick a cell in elementsStrip and other
     * values draw nothing. Kinds 2 and 3 ignore it.
     */
    int[] slotValues;
    /**
     * Set true elsewhere to start a highlight on that slot; the drawing code sets it back to false
     * once animTimer passes 17.
     */
    boolean[] slotFlags = new boolean[3];
    /**
     * 2 moves left and 1 moves right, 6 pixels per paint; any other value, including the 0 set by
     * configure, holds still.
     */
    int mode;
    /**
     * Only 1, 2 and 3 draw anything; other values still move and still update bounds.
     */
    byte kind;
    /**
     * Art choice, 1 to 6, for the piece on the left of a kind 2 or 3 row; 0 draws nothing.
     */
    int leftKind;
    /**
     * Art choice, 1 to 6, for the piece on the right of a kind 2 or 3 row; 0 draws nothing.
     */
    int rightKind;
    /**
     * Collision box. It matches the row geometry only as of the last paint, and is all zero until
     * the first one.
     */
    Hitbox bounds;

    /**
     * bounds is built while every field is still 0, so it stays an empty box at the origin until
     * paint copies real values in.
     */
    Paddle() {
        slotValues = new int[3];
        this.bounds = new Hitbox(this.left, this.top, this.width, this.height);
    }

    /**
     * Call before the first paint. It resets motion, the highlight counters and both column kinds,
     * so a reused paddle starts still and unlit, with no column art for kinds 2 and 3 until
     * leftKind or rightKind is set. bounds is not touched here and catches up on the next paint.
     */
    final void configure(int left, int top, int width, int height, int value0, int value1, int value2, byte kind) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.kind = kind;
        this.mode = 0;
        this.animTimer = 0;
        this.blinkCount = 0;
        this.leftKind = 0;
        this.rightKind = 0;
        // Clears any highlight left over from earlier use.
        for (int idx = 0; idx < this.slotFlags.length; idx++) {
            this.slotFlags[idx] = false;
        }
        this.slotValues[0] = value0;
        this.slotValues[1] = value1;
        this.slotValues[2] = value2;
    }

    /**
     * The move runs before drawing, so the row appears at its new position in this same frame.
     * bounds is updated last so collision tests see that position.
     */
    final void paint(Graphics graphics) {
        this.moveByMode(graphics);
        this.paintBackground(graphics);
        // Always three slots, indexes 0 to 2, matching the three slotFlags.
        for (int slot = 0; slot < this.slotValues.length; ++slot) {
            this.paintSlot(graphics, this.slotValues[slot], slot);
        }
        // Copied on every paint, so a move or a new configure reaches the hitbox by the end of the
        // next paint.
        this.bounds.left = this.left;
        this.bounds.top = this.top;
        this.bounds.width = this.width;
        this.bounds.height = this.height;
    }

    /**
     * Kinds 1 and 2 clip to the row box, so only the top-left width x height corner of the image
     * shows; other kinds draw no background. The clip is left as set, and the slot drawing that
     * follows sets its own.
     */
    final void paintBackground(Graphics graphics) {
        if (this.kind == 1) {
            graphics.setClip(this.left, this.top, this.width, this.height);
            graphics.drawImage(GameScreen.paddleSmallImage, this.left, this.top, Graphics.TOP | Graphics.LEFT);
        } else if (this.kind == 2) {
            graphics.setClip(this.left, this.top, this.width, this.height);
            graphics.drawImage(GameScreen.paddleBigImage, this.left, this.top, Graphics.TOP | Graphics.LEFT);
        } else if (this.kind == 3) {
            // Kind 3 draws the big image mirrored (Sprite.TRANS_MIRROR), so the
            // clip is widened to the full 240x320 screen instead of the row box.
            graphics.setClip(0, 0, 240, 320);
            // Only the width x height region at the image origin is taken and flipped
            // horizontally, so that region's left edge appears at the row's right end.
            graphics.drawRegion(GameScreen.paddleBigImage, 0, 0, this.width, this.height, Sprite.TRANS_MIRROR, this.left, this.top, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * For kinds 2 and 3 the value argument is ignored; every index redraws the same leftKind/rightKind
     * art, and index only chooses which slot flag drives the highlight.
     */
    public final void paintSlot(Graphics graphics, int value, int index) {
        if (this.kind == 1) {
            this.paintSlotFrame(graphics, value, index);
        } else if (this.kind == 2) {
            // For kind 2, leftKind fills the wide 55-pixel piece from left+7, and rightKind fills
            // the 24-pixel piece at left+69, where slot 2 sits in kind 1.
            this.paintColumn(graphics, this.leftKind, 0, index);
            this.paintColumnMirror(graphics, this.rightKind, 0, index);
        } else if (this.kind == 3) {
            // Kind 3 swaps the shapes: rightKind is the wide piece at left+38 (7 + 31), and
            // leftKind is the narrow one at left+7 (69 - 62), so leftKind always draws on the
            // left. When slotFlags[index] is set, both calls advance the shared counters.
            this.paintColumn(graphics, this.rightKind, 31, index);
            this.paintColumnMirror(graphics, this.leftKind, 62, index);
        }
    }

    /**
     * Each cell is cut by clipping to the destination and drawing the whole strip shifted back by
     * the cell's source position. For value 1 at index 0, the clip is 24x15 at (left+7, top+5) and
     * the strip is drawn at (left+7-72, top+5-15), so strip point (72, 15) lands on the clip
     * corner. Slot x is left+7+index*31, giving 7, 38 and 69. Values outside 1 to 6 draw nothing,
     * and the clip is left at the last region set.
     */
    final void paintSlotFrame(Graphics graphics, int value, int index) {
        if (value == 1) {
            graphics.setClip(this.left + 7 + index * 31, this.top + 5, 24, 15);
            graphics.drawImage(GameScreen.elementsStrip, this.left + 7 + index * 31 - 72, this.top + 5 - 15, Graphics.TOP | Graphics.LEFT);
            // The small 8x7 marker only shows while that slot's remaining count in PlayScreen is
            // above zero.
            if (index == 0 && PlayScreen.remainingLeft > 0 || index == 1 && PlayScreen.remainingMiddle > 0 || index == 2 && PlayScreen.remainingRight > 0) {
                // The marker sits 8 right and 5 down inside the slot cell, and each value takes
                // its marker from a different source cell.
                graphics.setClip(this.left + 15 + index * 31, this.top + 10, 8, 7);
                graphics.drawImage(GameScreen.elementsStrip, this.left + 15 + index * 31 - 137, this.top + 10 - 85, Graphics.TOP | Graphics.LEFT);
            }
            // With one flagged slot and counters at 0, calls run blinkCount 1, 2, 3 with animTimer
            // 1, 2, then a reset. The overlay shows while animTimer is 2 to 14, and 15 to 17 show
            // the plain cell. animTimer reaches 18 on the 26th call, which clears the flag. Other
            // flagged slots drawn meanwhile advance the same counters, and only the slot drawn at
            // 18 is cleared; the rest restart from animTimer 0.
            if (this.slotFlags[index]) {
                ++this.blinkCount;
                if (this.blinkCount < 3) {
                    ++this.animTimer;
                    if (this.animTimer > 1 && this.animTimer < 15) {
                        graphics.setClip(this.left + 7 + index * 31, this.top + 5, 24, 15);
                        // The highlight cell is drawn over the base cell in the same 24x15 box.
                        graphics.drawImage(GameScreen.elementsStrip, this.left + 7 + index * 31 - 84, this.top + 5 - 45, Graphics.TOP | Graphics.LEFT);
                    } else if (this.animTimer > 17) {
                        this.animTimer = 0;
                        this.slotFlags[index] = false;
                    }
                } else if (this.blinkCount >= 3) {
                    this.blinkCount = 0;
                }
            }
        } else if (value == 2) {
            // Values 2 to 6 repeat the value 1 steps with other source cells for the base, the
            // marker and the highlight; only the strip offsets change.
            graphics.setClip(this.left + 7 + index * 31, this.top + 5, 24, 15);
            graphics.drawImage(GameScreen.elementsStrip, this.left + 7 + index * 31 - 72, this.top + 5 - 0, Graphics.TOP | Graphics.LEFT);
            if (index == 0 && PlayScreen.remainingLeft > 0 || index == 1 && PlayScreen.remainingMiddle > 0 || index == 2 && PlayScreen.remainingRight > 0) {
                graphics.setClip(this.left + 15 + index * 31, this.top + 10, 8, 7);
                graphics.drawImage(GameScreen.elementsStrip, this.left + 15 + index * 31 - 137, this.top + 10 - 71, Graphics.TOP | Graphics.LEFT);
            }
            if (this.slotFlags[index]) {
                ++this.blinkCount;
                if (this.blinkCount < 3) {
                    ++this.animTimer;
                    if (this.animTimer > 1 && this.animTimer < 15) {
                        graphics.setClip(this.left + 7 + index * 31, this.top + 5, 24, 15);
                        graphics.drawImage(GameScreen.elementsStrip, this.left + 7 + index * 31 - 84, this.top + 5 - 30, Graphics.TOP | Graphics.LEFT);
                    } else if (this.animTimer > 17) {
                        this.animTimer = 0;
                        this.slotFlags[index] = false;
                    }
                } else if (this.blinkCount >= 3) {
                    this.blinkCount = 0;
                }
            }
        } else if (value == 3) {
            graphics.setClip(this.left + 7 + index * 31, this.top + 5, 24, 15);
            graphics.drawImage(GameScreen.elementsStrip, this.left + 7 + index * 31 - 96, this.top + 5 - 0, Graphics.TOP | Graphics.LEFT);
            if (index == 0 && PlayScreen.remainingLeft > 0 || index == 1 && PlayScreen.remainingMiddle > 0 || index == 2 && PlayScreen.remainingRight > 0) {
                graphics.setClip(this.left + 15 + index * 31, this.top + 10, 8, 7);
                graphics.drawImage(GameScreen.elementsStrip, this.left + 15 + index * 31 - 145, this.top + 10 - 85, Graphics.TOP | Graphics.LEFT);
            }
            if (this.slotFlags[index]) {
                ++this.blinkCount;
                if (this.blinkCount < 3) {
                    ++this.animTimer;
                    if (this.animTimer > 1 && this.animTimer < 15) {
                        graphics.setClip(this.left + 7 + index * 31, this.top + 5, 24, 15);
                        graphics.drawImage(GameScreen.elementsStrip, this.left + 7 + index * 31 - 108, this.top + 5 - 30, Graphics.TOP | Graphics.LEFT);
                    } else if (this.animTimer > 17) {
                        this.animTimer = 0;
                        this.slotFlags[index] = false;
                    }
                } else if (this.blinkCount >= 3) {
                    this.blinkCount = 0;
                }
            }
        } else if (value == 4) {
            graphics.setClip(this.left + 7 + index * 31, this.top + 5, 24, 15);
            graphics.drawImage(GameScreen.elementsStrip, this.left + 7 + index * 31 - 120, this.top + 5 - 15, Graphics.TOP | Graphics.LEFT);
            if (index == 0 && PlayScreen.remainingLeft > 0 || index == 1 && PlayScreen.remainingMiddle > 0 || index == 2 && PlayScreen.remainingRight > 0) {
                graphics.setClip(this.left + 15 + index * 31, this.top + 10, 8, 7);
                graphics.drawImage(GameScreen.elementsStrip, this.left + 15 + index * 31 - 145, this.top + 10 - 78, Graphics.TOP | Graphics.LEFT);
            }
            if (this.slotFlags[index]) {
                ++this.blinkCount;
                if (this.blinkCount < 3) {
                    ++this.animTimer;
                    if (this.animTimer > 1 && this.animTimer < 15) {
                        graphics.setClip(this.left + 7 + index * 31, this.top + 5, 24, 15);
                        // Value 4 takes its highlight from a different column of the strip than
                        // its base cell, so a new value needs all three source offsets chosen
                        // separately.
                        graphics.drawImage(GameScreen.elementsStrip, this.left + 7 + index * 31 - 0, this.top + 5 - 77, Graphics.TOP | Graphics.LEFT);
                    } else if (this.animTimer > 17) {
                        this.animTimer = 0;
                        this.slotFlags[index] = false;
                    }
                } else if (this.blinkCount >= 3) {
                    this.blinkCount = 0;
                }
            }
        } else if (value == 5) {
            graphics.setClip(this.left + 7 + index * 31, this.top + 5, 24, 15);
            graphics.drawImage(GameScreen.elementsStrip, this.left + 7 + index * 31 - 120, this.top + 5 - 0, Graphics.TOP | Graphics.LEFT);
            if (index == 0 && PlayScreen.remainingLeft > 0 || index == 1 && PlayScreen.remainingMiddle > 0 || index == 2 && PlayScreen.remainingRight > 0) {
                graphics.setClip(this.left + 15 + index * 31, this.top + 10, 8, 7);
                graphics.drawImage(GameScreen.elementsStrip, this.left + 15 + index * 31 - 137, this.top + 10 - 78, Graphics.TOP | Graphics.LEFT);
            }
            if (this.slotFlags[index]) {
                ++this.blinkCount;
                if (this.blinkCount < 3) {
                    ++this.animTimer;
                    if (this.animTimer > 1 && this.animTimer < 15) {
                        graphics.setClip(this.left + 7 + index * 31, this.top + 5, 24, 15);
                        graphics.drawImage(GameScreen.elementsStrip, this.left + 7 + index * 31 - 0, this.top + 5 - 62, Graphics.TOP | Graphics.LEFT);
                    } else if (this.animTimer > 17) {
                        this.animTimer = 0;
                        this.slotFlags[index] = false;
                    }
                } else if (this.blinkCount >= 3) {
                    this.blinkCount = 0;
                }
            }
        } else if (value == 6) {
            graphics.setClip(this.left + 7 + index * 31, this.top + 5, 24, 15);
            graphics.drawImage(GameScreen.elementsStrip, this.left + 7 + index * 31 - 96, this.top + 5 - 15, Graphics.TOP | Graphics.LEFT);
            if (index == 0 && PlayScreen.remainingLeft > 0 || index == 1 && PlayScreen.remainingMiddle > 0 || index == 2 && PlayScreen.remainingRight > 0) {
                graphics.setClip(this.left + 15 + index * 31, this.top + 10, 8, 7);
                graphics.drawImage(GameScreen.elementsStrip, this.left + 15 + index * 31 - 145, this.top + 10 - 71, Graphics.TOP | Graphics.LEFT);
            }
            if (this.slotFlags[index]) {
                ++this.blinkCount;
                if (this.blinkCount < 3) {
                    ++this.animTimer;
                    if (this.animTimer > 1 && this.animTimer < 15) {
                        graphics.setClip(this.left + 7 + index * 31, this.top + 5, 24, 15);
                        // Value 6 is the last case; a larger value leaves the slot blank and does
                        // not touch the counters.
                        graphics.drawImage(GameScreen.elementsStrip, this.left + 7 + index * 31 - 108, this.top + 5 - 45, Graphics.TOP | Graphics.LEFT);
                    } else if (this.animTimer > 17) {
                        this.animTimer = 0;
                        this.slotFlags[index] = false;
                    }
                } else if (this.blinkCount >= 3) {
                    this.blinkCount = 0;
                }
            }
        }
    }

    /**
     * Draws the wide 55x15 piece at left+7+offset, with offset 0 for kind 2 and 31 for kind 3. It
     * uses the same clip-and-shift cutting and the same flagged highlight cycle as paintSlotFrame,
     * with every highlight cell 30 rows below its base cell. It always ends by resetting the clip
     * to the full 240x320 screen, even when value matches no case.
     */
    final void paintColumn(Graphics graphics, int value, int offset, int index) {
        if (value == 1) {
            graphics.setClip(this.left + 7 + offset, this.top + 5, 55, 15);
            graphics.drawImage(GameScreen.elementsStrip, this.left + 7 + offset - 110, this.top + 5 - 92, Graphics.TOP | Graphics.LEFT);
            if (this.slotFlags[index]) {
                ++this.blinkCount;
                if (this.blinkCount < 3) {
                    ++this.animTimer;
                    if (this.animTimer > 1 && this.animTimer < 15) {
                        graphics.setClip(this.left + 7 + offset, this.top + 5, 55, 15);
                        graphics.drawImage(GameScreen.elementsStrip, this.left + 7 + offset - 110, this.top + 5 - 122, Graphics.TOP | Graphics.LEFT);
                    } else if (this.animTimer > 17) {
                        this.animTimer = 0;
                        this.slotFlags[index] = false;
                    }
                } else if (this.blinkCount >= 3) {
                    this.blinkCount = 0;
                }
            }
        } else if (value == 2) {
            graphics.setClip(this.left + 7 + offset, this.top + 5, 55, 15);
            graphics.drawImage(GameScreen.elementsStrip, this.left + 7 + offset - 0, this.top + 5 - 92, Graphics.TOP | Graphics.LEFT);
            if (this.slotFlags[index]) {
                ++this.blinkCount;
                if (this.blinkCount < 3) {
                    ++this.animTimer;
                    if (this.animTimer > 1 && this.animTimer < 15) {
                        graphics.setClip(this.left + 7 + offset, this.top + 5, 55, 15);
                        graphics.drawImage(GameScreen.elementsStrip, this.left + 7 + offset - 0, this.top + 5 - 122, Graphics.TOP | Graphics.LEFT);
                    } else if (this.animTimer > 17) {
                        this.animTimer = 0;
                        this.slotFlags[index] = false;
                    }
                } else if (this.blinkCount >= 3) {
                    this.blinkCount = 0;
                }
            }
        } else if (value == 3) {
            // Values 3 to 5 take the source row at 107 and values 1, 2 and 6 the row at 92; the x
            // offset 0, 55 or 110 picks the column.
            graphics.setClip(this.left + 7 + offset, this.top + 5, 55, 15);
            graphics.drawImage(GameScreen.elementsStrip, this.left + 7 + offset - 0, this.top + 5 - 107, Graphics.TOP | Graphics.LEFT);
            if (this.slotFlags[index]) {
                ++this.blinkCount;
                if (this.blinkCount < 3) {
                    ++this.animTimer;
                    if (this.animTimer > 1 && this.animTimer < 15) {
                        graphics.setClip(this.left + 7 + offset, this.top + 5, 55, 15);
                        graphics.drawImage(GameScreen.elementsStrip, this.left + 7 + offset - 0, this.top + 5 - 137, Graphics.TOP | Graphics.LEFT);
                    } else if (this.animTimer > 17) {
                        this.animTimer = 0;
                        this.slotFlags[index] = false;
                    }
                } else if (this.blinkCount >= 3) {
                    this.blinkCount = 0;
                }
            }
        } else if (value == 4) {
            graphics.setClip(this.left + 7 + offset, this.top + 5, 55, 15);
            graphics.drawImage(GameScreen.elementsStrip, this.left + 7 + offset - 55, this.top + 5 - 107, Graphics.TOP | Graphics.LEFT);
            if (this.slotFlags[index]) {
                ++this.blinkCount;
                if (this.blinkCount < 3) {
                    ++this.animTimer;
                    if (this.animTimer > 1 && this.animTimer < 15) {
                        graphics.setClip(this.left + 7 + offset, this.top + 5, 55, 15);
                        graphics.drawImage(GameScreen.elementsStrip, this.left + 7 + offset - 55, this.top + 5 - 137, Graphics.TOP | Graphics.LEFT);
                    } else if (this.animTimer > 17) {
                        this.animTimer = 0;
                        this.slotFlags[index] = false;
                    }
                } else if (this.blinkCount >= 3) {
                    this.blinkCount = 0;
                }
            }
        } else if (value == 5) {
            graphics.setClip(this.left + 7 + offset, this.top + 5, 55, 15);
            graphics.drawImage(GameScreen.elementsStrip, this.left + 7 + offset - 110, this.top + 5 - 107, Graphics.TOP | Graphics.LEFT);
            if (this.slotFlags[index]) {
                ++this.blinkCount;
                if (this.blinkCount < 3) {
                    ++this.animTimer;
                    if (this.animTimer > 1 && this.animTimer < 15) {
                        graphics.setClip(this.left + 7 + offset, this.top + 5, 55, 15);
                        graphics.drawImage(GameScreen.elementsStrip, this.left + 7 + offset - 110, this.top + 5 - 137, Graphics.TOP | Graphics.LEFT);
                    } else if (this.animTimer > 17) {
                        this.animTimer = 0;
                        this.slotFlags[index] = false;
                    }
                } else if (this.blinkCount >= 3) {
                    this.blinkCount = 0;
                }
            }
        } else if (value == 6) {
            graphics.setClip(this.left + 7 + offset, this.top + 5, 55, 15);
            graphics.drawImage(GameScreen.elementsStrip, this.left + 7 + offset - 55, this.top + 5 - 92, Graphics.TOP | Graphics.LEFT);
            if (this.slotFlags[index]) {
                ++this.blinkCount;
                if (this.blinkCount < 3) {
                    ++this.animTimer;
                    if (this.animTimer > 1 && this.animTimer < 15) {
                        graphics.setClip(this.left + 7 + offset, this.top + 5, 55, 15);
                        graphics.drawImage(GameScreen.elementsStrip, this.left + 7 + offset - 55, this.top + 5 - 122, Graphics.TOP | Graphics.LEFT);
                    } else if (this.animTimer > 17) {
                        this.animTimer = 0;
                        this.slotFlags[index] = false;
                    }
                } else if (this.blinkCount >= 3) {
                    this.blinkCount = 0;
                }
            }
        }
        // Runs on every call, so later drawing is not confined to the piece.
        graphics.setClip(0, 0, 240, 320);
    }

    /**
     * Draws the 24x15 piece at left+69-offset, so offset 0 (kind 2) puts it where slot 2 sits and
     * offset 62 (kind 3) puts it at left+7. Its base and highlight cells match paintSlotFrame's
     * for the same value, but it draws no marker. Only the placement is mirrored; the cell is
     * drawn unflipped.
     */
    final void paintColumnMirror(Graphics graphics, int value, int offset, int index) {
        if (value == 1) {
            graphics.setClip(this.left + 69 - offset, this.top + 5, 24, 15);
            graphics.drawImage(GameScreen.elementsStrip, this.left + 69 - offset - 72, this.top + 5 - 15, Graphics.TOP | Graphics.LEFT);
            // This check and the one in paintColumn read the same slotFlags[index], so one flagged
            // slot advances blinkCount twice per paint. For kind 2 with only slot 0 flagged,
            // animTimer reaches 18 after 13 paints.
            if (this.slotFlags[index]) {
                ++this.blinkCount;
                if (this.blinkCount < 3) {
                    ++this.animTimer;
                    if (this.animTimer > 1 && this.animTimer < 15) {
                        graphics.setClip(this.left + 69 - offset, this.top + 5, 24, 15);
                        graphics.drawImage(GameScreen.elementsStrip, this.left + 69 - offset - 84, this.top + 5 - 45, Graphics.TOP | Graphics.LEFT);
                    } else if (this.animTimer > 17) {
                        this.animTimer = 0;
                        this.slotFlags[index] = false;
                    }
                } else if (this.blinkCount >= 3) {
                    this.blinkCount = 0;
                }
            }
        } else if (value == 2) {
            graphics.setClip(this.left + 69 - offset, this.top + 5, 24, 15);
            graphics.drawImage(GameScreen.elementsStrip, this.left + 69 - offset - 72, this.top + 5 - 0, Graphics.TOP | Graphics.LEFT);
            if (this.slotFlags[index]) {
                ++this.blinkCount;
                if (this.blinkCount < 3) {
                    ++this.animTimer;
                    if (this.animTimer > 1 && this.animTimer < 15) {
                        graphics.setClip(this.left + 69 - offset, this.top + 5, 24, 15);
                        graphics.drawImage(GameScreen.elementsStrip, this.left + 69 - offset - 84, this.top + 5 - 30, Graphics.TOP | Graphics.LEFT);
                    } else if (this.animTimer > 17) {
                        this.animTimer = 0;
                        this.slotFlags[index] = false;
                    }
                } else if (this.blinkCount >= 3) {
                    this.blinkCount = 0;
                }
            }
        } else if (value == 3) {
            graphics.setClip(this.left + 69 - offset, this.top + 5, 24, 15);
            graphics.drawImage(GameScreen.elementsStrip, this.left + 69 - offset - 96, this.top + 5 - 0, Graphics.TOP | Graphics.LEFT);
            if (this.slotFlags[index]) {
                ++this.blinkCount;
                if (this.blinkCount < 3) {
                    ++this.animTimer;
                    if (this.animTimer > 1 && this.animTimer < 15) {
                        graphics.setClip(this.left + 69 - offset, this.top + 5, 24, 15);
                        graphics.drawImage(GameScreen.elementsStrip, this.left + 69 - offset - 108, this.top + 5 - 30, Graphics.TOP | Graphics.LEFT);
                    } else if (this.animTimer > 17) {
                        this.animTimer = 0;
                        this.slotFlags[index] = false;
                    }
                } else if (this.blinkCount >= 3) {
                    this.blinkCount = 0;
                }
            }
        } else if (value == 4) {
            graphics.setClip(this.left + 69 - offset, this.top + 5, 24, 15);
            graphics.drawImage(GameScreen.elementsStrip, this.left + 69 - offset - 120, this.top + 5 - 15, Graphics.TOP | Graphics.LEFT);
            if (this.slotFlags[index]) {
                ++this.blinkCount;
                if (this.blinkCount < 3) {
                    ++this.animTimer;
                    if (this.animTimer > 1 && this.animTimer < 15) {
                        graphics.setClip(this.left + 69 - offset, this.top + 5, 24, 15);
                        graphics.drawImage(GameScreen.elementsStrip, this.left + 69 - offset - 0, this.top + 5 - 77, Graphics.TOP | Graphics.LEFT);
                    } else if (this.animTimer > 17) {
                        this.animTimer = 0;
                        this.slotFlags[index] = false;
                    }
                } else if (this.blinkCount >= 3) {
                    this.blinkCount = 0;
                }
            }
        } else if (value == 5) {
            graphics.setClip(this.left + 69 - offset, this.top + 5, 24, 15);
            graphics.drawImage(GameScreen.elementsStrip, this.left + 69 - offset - 120, this.top + 5 - 0, Graphics.TOP | Graphics.LEFT);
            if (this.slotFlags[index]) {
                ++this.blinkCount;
                if (this.blinkCount < 3) {
                    ++this.animTimer;
                    if (this.animTimer > 1 && this.animTimer < 15) {
                        graphics.setClip(this.left + 69 - offset, this.top + 5, 24, 15);
                        graphics.drawImage(GameScreen.elementsStrip, this.left + 69 - offset - 0, this.top + 5 - 62, Graphics.TOP | Graphics.LEFT);
                    } else if (this.animTimer > 17) {
                        this.animTimer = 0;
                        this.slotFlags[index] = false;
                    }
                } else if (this.blinkCount >= 3) {
                    this.blinkCount = 0;
                }
            }
        } else if (value == 6) {
            graphics.setClip(this.left + 69 - offset, this.top + 5, 24, 15);
            graphics.drawImage(GameScreen.elementsStrip, this.left + 69 - offset - 96, this.top + 5 - 15, Graphics.TOP | Graphics.LEFT);
            if (this.slotFlags[index]) {
                ++this.blinkCount;
                if (this.blinkCount < 3) {
                    ++this.animTimer;
                    if (this.animTimer > 1 && this.animTimer < 15) {
                        graphics.setClip(this.left + 69 - offset, this.top + 5, 24, 15);
                        graphics.drawImage(GameScreen.elementsStrip, this.left + 69 - offset - 108, this.top + 5 - 45, Graphics.TOP | Graphics.LEFT);
                    } else if (this.animTimer > 17) {
                        this.animTimer = 0;
                        this.slotFlags[index] = false;
                    }
                } else if (this.blinkCount >= 3) {
                    this.blinkCount = 0;
                }
            }
        }
        // This is the same full-screen reset as in paintColumn; this piece is drawn second in both
        // kinds 2 and 3.
        graphics.setClip(0, 0, 240, 320);
    }

    /**
     * graphics is not used. Only mode drives the move, so a mode left at 1 or 2 keeps moving the
     * row on every paint until it stops at an edge.
     */
    final void moveByMode(Graphics graphics) {
        if (this.mode == 2) {
            this.moveLeft();
        } else if (this.mode == 1) {
            this.moveRight();
        }
    }

    /**
     * Moves 6 pixels per call (three passes of two) and stops at x = 11; a move that would reach
     * or pass it lands there, e.g. from 13 at 11.
     */
    public final void moveLeft() {
        // A left already below 11, for example 5 after configure, also jumps to 11 on the first
        // move.
        if (this.left - 6 <= 11) {
            this.left = 11;
            return;
        }
        for (byte step = 2; step >= 0; --step) {
            --this.left;
            --this.left;
        }
    }

    /**
     * Moves 6 pixels per call toward the right edge. Once the move would take left + width + 13
     * to 240 it snaps to 229 - width instead; e.g. width 100 gives left 129.
     */
    public final void moveRight() {
        // The snap can move more than 6 pixels. With width 100 at left 121, 121 + 6 + 100 + 13 =
        // 240, so left jumps 8 to 129 and the right edge ends at 229.
        if (this.left + 6 + this.width + 12 + 1 >= 240) {
            this.left = 240 - this.width - 12 + 1;
            return;
        }
        for (byte step = 2; step >= 0; --step) {
            ++this.left;
            ++this.left;
        }
    }
}
