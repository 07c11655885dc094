/*
 * Builds a tolerance frame on a drawing from the settings in DataTolINI and lets the user attach
 * it to a leader line. drawToleranceSign drives everything: drawSignes places the chosen symbols
 * at the origin, drawSignString lays out each text row (with drawSign inserting circled letters),
 * and rectangles and separator lines are built around the measured text widths. Every created
 * object handle is written as an int into a MemoryStream, which getInts and makeGroup turn into
 * one group. The group is shown as a phantom, and picked points then add a leader with an
 * arrowhead before the frame is moved to the last pick.
 */
import com.ms.wfc.io.MemoryStream;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The base-class primitives (createLine, createText2D, makeGroup and so on) return int object
 * handles, and the callers here treat -1 as meaning no object was created.
 */
public class ToleranceDraw extends bCAD{

  private long ctxt;
  /**
   * Text sizes from small to large; fontHeight+2 picks the row step and fontHeight+1 the text
   * height, so fontHeight must lie in -1..6 to stay inside the nine entries (e.g. 0 gives step 2.5
   * and h 1.8).
   */
  private double[] heights = {1.8, 2.5, 3.5, 5, 7, 10, 14, 20, 28.6};


  /////////////////////////////Draw Signes//////////////////////////


  private int drawParallelSign(long c_hnd, double p[], double h_line){
     // Two parallel strokes tilted 30 degrees from vertical, spanning -0.3h to 1.3h, with the
     // second shifted 0.7h to the right.
     double point1[] = new double[3];
     double point2[] = new double[3];
     int con[] = new int[2];

     point1[0] = p[0];
     point1[1] = p[1]-0.3*h_line;
     point1[2] = p[2];
     point2[0] = p[0]+Math.tan(Math.PI/6)*1.6*h_line;
     point2[1] = p[1]+1.3*h_line;
     point2[2] = p[2];
     con[0] = createLine(c_hnd, point1, point2);
     point1[0] = point1[0]+0.7*h_line;
     point2[0] = point2[0]+0.7*h_line;
     con[1] = createLine(c_hnd, point1, point2);
     return makeGroup(c_hnd, con);
  }
  private int drawSlopeSign(long c_hnd, double p[], double h_line){
     // Open polyline from (1.6h,0) back to the origin and then up to (h*tan60, h), giving a
     // 30-degree incline over the baseline; cos(0) and sin(0) reduce the first two points to plain
     // offsets.
     double[] point = new double[9];

     point[0] = p[0]+1.6*h_line*Math.cos(0);
     point[1] = p[1]+1.6*h_line*Math.sin(0);
     point[2] = p[2];
     point[3] = p[0]+0*h_line*Math.cos(0);
     point[4] = p[1]+0*h_line*Math.sin(0);
     point[5] = p[2];
     point[6] = p[0]+h_line*Math.tan(Math.PI/3);
     point[7] = p[1]+h_line;
     point[8] = p[2];

     return createPLine(c_hnd, point);
  }
  private int drawCurrentProfileSign(long c_hnd, double p[], double h_line){
     // Upper half arc of radius h centred one radius right of p, so it spans p[0]..p[0]+2h; its
     // width matches the 2.1-step advance used in drawSignes.
     double[] point = new double[3];
     point[0] = p[0]+h_line;
     point[1] = p[1];
     point[2] = p[2];
     return createArcA(c_hnd, point, h_line, 0, Math.PI);

  }
  /**
   * Returns -1 without grouping when the stream holds fewer than one int, so an empty collection
   * never produces a group.
   */
  private int makeGroup(long c_hnd, MemoryStream cons){
     int[] con;

     if((con=getInts(cons)) == null)
        return -1;
     return makeGroup(c_hnd, con);
  }
  private int drawCurrentSurfaceSign(long c_hnd, double p[], double h_line){
     double point1[] = new double[3];
     double point2[] = new double[3];
     int con[] = new int[2];

     // The same half arc as the profile sign plus a baseline closing its chord from p[0] to
     // p[0]+2h.
     point1[0] = p[0];
     point1[1] = p[1];
     point1[2] = p[2];
     point2[0] = p[0]+2*h_line;
     point2[1] = p[1];
     point2[2] = p[2];
     con[0] = drawCurrentProfileSign(c_hnd, p, h_line);
     con[1] = createLine(c_hnd, point1, point2);
     return makeGroup(c_hnd, con);
  }

  private double getDX(DataTolINI iniTol){
       // Cell margin as a fraction of the row step: 0.6 when parallel is set, else 0.5 for
       // crossAxes, else 0.2; parallel wins when both are set (e.g. step 2.5 with parallel gives
       // 1.5).
       double dx = 0.2;
       if(iniTol.parallel)
          dx = 0.6;
       else if(iniTol.crossAxes)
          dx = 0.5;

       return dx;
  }
 public void drawToleranceSign(long c_hnd, DataTolINI iniTol){
   // Everything between holdEditor and fetchEditor is drawn around the origin and only moved at
   // the end, so both exit paths reach fetchEditor.
   holdEditor(c_hnd);
   MemoryStream cons = new MemoryStream();
   int con;
   Vector lengths = new Vector();
   double slope = 0;
   double dx_per_group = 0;
   double dx_left;
   double[] fantomPoint = new double[3];
   double step = heights[iniTol.fontHeight + 2]; // line height
   double h = heights[iniTol.fontHeight + 1]; // text height
   double width_line = iniTol.lineWidth;
   double size = iniTol.arrowLenght;
   double[] p = new double[3];
   double[] p1 = new double[3];
   int group[] = new int[1];

   if(iniTol.italicFont)
      slope = Math.PI/12;
   setLinePattern(c_hnd, "Solid");
   setLineWidth(c_hnd, width_line);
   setColor(c_hnd, iniTol.color);

   //////////Draw /////////////
   p[1] -= (iniTol.dataCount-2) * step - 0.14 * step;

   dx_per_group =  getDX(iniTol)* step;

   drawSignes(c_hnd, iniTol, step, p, cons);
   p[1] -= (0.14*step);
   // When the symbols take more than about two steps, the left cell hugs them with a 0.1-step gap;
   // otherwise dx_per_group widens the cell so short symbols still get a margin.
   if(p[0]-0.2*step*0.5 > 2*step){
     p1[0] = p[0]+0.2*step*0.5;
     dx_left = p1[0] + 0.2*step;
   }
   else{
     p1[0] = p[0]-0.2*step*0.5+dx_per_group;
     dx_left = p1[0] + dx_per_group;
   }

   // Bottom edge of the frame: rows sit at y = 0, -2step, ... and the rectangle reaches a quarter
   // step beyond them; for dataCount 2 and step 2.5 it spans y -1.25 to 3.75.
   p1[1] -= (iniTol.dataCount - 1.75) * step * 2;
   double dy_gorizontal = 2*(iniTol.dataCount-1)*step;
   // Negative width draws the symbol cell leftwards from p1, ending at x = -0.2*step or
   // -dx_per_group.
   con = createRect(c_hnd, p1, -dx_left, dy_gorizontal);
   cons.writeInt(con);
   // Left attach points are fixed here from the first cell; right attach points need the final
   // right edge and are set after all cells are drawn.
   switch(iniTol.attach){
     case 1: //left up
          fantomPoint[0] = p1[0]-dx_left;
          fantomPoint[1] = p1[1]+dy_gorizontal;
          break;
     case 2: //left center
          fantomPoint[0] = p1[0]-dx_left;
          fantomPoint[1] = p1[1] + dy_gorizontal/2;
          break;
     case 3: //left down
          fantomPoint[0] = p1[0]-dx_left;
          fantomPoint[1] = p1[1];
          break;

   }
   p[0] = p1[0]+0.2*step;
   p[1] = 0;
   int sign[] = new int[iniTol.dataCount - 1];
   double maxLength = 0;
   // Each row is drawn left-aligned and its width is recorded so rows can be centred once the
   // widest is known.
   for(int i=0; i < iniTol.dataCount - 1 ; i++){
     sign[i] = drawSignString(c_hnd, p, iniTol.data[i], h, step, slope);
     cons.writeInt(sign[i]);
     lengths.addElement(new Double(p[0]-p1[0]));
     p[1] -= step*2;
     p[0] = p1[0]+0.2*step;
   }
   maxLength = max(lengths);

   double[] p2 = new double[3];
   p2[0] = p1[0];
   p2[1] = p1[1];
   p2[2] = p1[2];
   int groups[] = new int[1];
   // Walks rows from last to first; lengths and sign are indexed the same way, so each row moves
   // right by half of its slack, e.g. widths 10 and 6 shift the shorter row by 2.
   for(int i=1; i < iniTol.dataCount; i++){
     p2[0] = p1[0] + (maxLength-Double.valueOf(lengths.elementAt(lengths.size()-i).toString()))/2.;
     groups[0] = sign[sign.length-i];
     translate(c_hnd,groups, false, p1, p2 );
   }
   double delta_x = (maxLength+0.1*step);
   con = createRect(c_hnd, p1, delta_x, dy_gorizontal);
   cons.writeInt(con);
   if(iniTol.dataCount != 2){
     p[0] = p1[0]+delta_x;
     // p1[1] climbs by 2*step before and after each separator, so after the loop it sits on the
     // top edge (bottom + dy_gorizontal); the dataCount 2 branches below add dy_gorizontal
     // themselves to reach the same state.
     p[1] = p1[1] += 2*step;
     for(int i=0; i < iniTol.dataCount - 2 ; i++){
       con = createLine(c_hnd, p1, p);
       cons.writeInt(con);
       p[1] = p1[1] += 2*step;
     }
   }
   p1[0] += delta_x;
   // Vertical centre of the text rows, so the last cell's text lines up with the middle of the
   // frame.
   p[1] = -(iniTol.dataCount - 2) * step ;
   p[0] = p1[0]+0.2*step;
   // The last cell is drawn only when its text is non-empty; drawSignString would fail on an empty
   // string.
   if(iniTol.data[iniTol.dataCount-1].length() != 0){
      con = drawSignString(c_hnd, p, iniTol.data[iniTol.dataCount-1], h, step, slope);
      cons.writeInt(con);
      if(iniTol.dataCount == 2)
         p1[1] += dy_gorizontal;
      // p1 is at the top edge here, so the negative height draws the last cell downwards; p1[0]
      // then moves to the frame's right edge.
      con = createRect(c_hnd, p1, p[0]-p1[0]+0.1*step, -1*dy_gorizontal);
      cons.writeInt(con);
      p1[0] += p[0]-p1[0]+0.1*step;
    }
   else if(iniTol.dataCount == 2)
      p1[1] += dy_gorizontal;
   switch(iniTol.attach){
     case 4: //right up
          fantomPoint[0] = p1[0];
          fantomPoint[1] = p1[1];
          break;
     case 5: //right center
          fantomPoint[0] = p1[0];
          fantomPoint[1] = p1[1] - dy_gorizontal/2;
          break;
     case 6: //right down
          fantomPoint[0] = p1[0];
          fantomPoint[1] = p1[1] - dy_gorizontal;
          break;
   }
   group[0] = makeGroup(c_hnd, cons);
   // Clears the stream so the leader objects collected next are kept apart from the frame, which
   // is appended as one group handle later.
   cons.setLength(0);
   setFantom(c_hnd, fantomPoint, group);

   double[] translateP = new double[3];
   double[] basePoint = new double[3];
   basePoint[0] = fantomPoint[0];
   basePoint[1] = fantomPoint[1];
   basePoint[2] = fantomPoint[2];
   // A return of 0 is treated as a picked point; any other return removes the phantom frame.
   if(getCoord(c_hnd, "Покажите вершину.", translateP, 0) == 0){
     fantomPoint[0] = translateP[0];
     fantomPoint[1] = translateP[1];
     fantomPoint[2] = translateP[2];
     setRubberStart(c_hnd, fantomPoint);
     boolean arrow = true;
     while(true){
       if(getCoord(c_hnd, "Покажите вершину.", translateP, 1) != 0)
         break;
       cons.writeInt(createLine(c_hnd, translateP, fantomPoint));
       setRubberStart(c_hnd, translateP);
       p[0] = fantomPoint[0];
       p[1] = fantomPoint[1];
       p[2] = fantomPoint[2];
       fantomPoint[0] = translateP[0];
       fantomPoint[1] = translateP[1];
       fantomPoint[2] = translateP[2];
       if(arrow){
         // Direction from the first picked point toward the next one; adding pi when the new point
         // lies to the left (or straight above or below) covers the half-plane atan cannot reach.
         double ugol = Math.atan((p[1]-fantomPoint[1])/(p[0]-fantomPoint[0]));
         if(p[0] >= fantomPoint[0]) ugol += Math.PI;
         // Dividing by cos(10 degrees) makes each barb's projection onto the leader equal
         // arrowLenght; this runs once because arrow is cleared after the first segment.
         size = size/(Math.cos(Math.PI/18)); // угл в штр.
         // штрих 1
         translateP[0] = p[0] + size*Math.cos(ugol + Math.PI/18);
         translateP[1] = p[1] + size*Math.sin(ugol + Math.PI/18);
         cons.writeInt(createLine(c_hnd, translateP, p));
         // штрих 2
         translateP[0] = p[0] + size*Math.cos(ugol - Math.PI/18);
         translateP[1] = p[1] + size*Math.sin(ugol - Math.PI/18);
         cons.writeInt(createLine(c_hnd, translateP, p));
         arrow = false;
       }
     }
     cons.writeInt(group[0]);
     // Moves the frame so its attach point lands on the last picked point, then groups it with the
     // leader segments and arrow.
     translate(c_hnd,group, false, basePoint, fantomPoint);
     makeGroup(c_hnd, cons);
     fixState(c_hnd, 0);
     clearFantom(c_hnd);
   }
   else{
     clearFantom(c_hnd);
     deleteObject(c_hnd, group[0]);
   }
   fetchEditor(c_hnd);
  }


  public ToleranceDraw(long c_hnd){
    // Stores the handle given at construction; the drawing methods take their own c_hnd argument.
    ctxt = c_hnd;
  }

  private double max(Vector vect){
    // Starts at 0, so an empty vector or all-negative values yield 0.
    double max = 0;
    for(int i=0; i<vect.size(); i++){
       double var = Double.valueOf(vect.elementAt(i).toString());
       if(max < var)
         max = var;
    }
    return max;
  }

  private int drawString(long c_hnd, double p[], String data, double h, double step, double slope)
  {
    int con = createText2D(c_hnd, p, data, h, step, 0,slope, "DEFAULT");
    if(con != -1)
       p[0] += textLength(c_hnd, data, "DEFAULT", h) + 0.1*step + Math.tan(slope)*step;
    return con;
  }


  /**
   * Draws each selected symbol at 0.7 of the step, in a fixed order, advancing p[0] by its width
   * plus a gap; the usual 1.7*0.7 advance is a 1.6h symbol plus 0.1h.
   */
  private void drawSignes(long c_hnd, DataTolINI iniTol, double step, double p[], MemoryStream mem){
/////////straightness//////////////////
    if(iniTol.staigthness){
       mem.writeInt(drawStaigthnessSign(c_hnd, p, step*0.7));
       p[0] += 1.7*step * 0.7;
    }
///////////plane////////////////////
    if(iniTol.plane){
       mem.writeInt(drawPlaneSign(c_hnd, p, step*0.7));
       // The plane sign is a parallelogram whose top edge is offset by h*tan30, so its advance
       // adds that slant to the usual width.
       p[0] += (1.7*step+ step*Math.tan(Math.PI/6))*0.7;
    }
//////////////////////////round
    if(iniTol.round){
       mem.writeInt(drawRoundSign(c_hnd, p, step*0.7));
       p[0] += 1.7*step * 0.7;
    }
////////////////cilinder
    if(iniTol.cilinder){
       mem.writeInt(drawCilinderSign(c_hnd, p, step*0.7));
       p[0] += (1.1*step+Math.tan(Math.PI/6)*1.6*step)*0.7;
    }
/////////////////////profile
    if(iniTol.profile){
       mem.writeInt(drawProfileSign(c_hnd, p, step*0.7));
       p[0] += 1.7*step * 0.7;
    }
/////////////////parallel
    if(iniTol.parallel){
       mem.writeInt(drawParallelSign(c_hnd, p, step*0.7));
       p[0] += (0.8*step+Math.tan(Math.PI/6)*1.6*step)*0.7;
    }
///////////ortogonal
    if(iniTol.ortogonal){
       mem.writeInt(drawOrtogonalSign(c_hnd, p, step*0.7));
       p[0] += 1.7*step * 0.7;
    }
///////////slope
    if(iniTol.slope){
       mem.writeInt(drawSlopeSign(c_hnd, p, step*0.7));
       p[0] += 1.7*step * 0.7;
    }
////////////axes
    if(iniTol.axes){
       mem.writeInt(drawAxesSign(c_hnd, p, step*0.7));
       p[0] += 1.7*step * 0.7;
    }
/////symmetrical
     if(iniTol.symetrical){
       mem.writeInt(drawSymmetricalSign(c_hnd, p, step*0.7));
       p[0] += 1.7*step * 0.7;
    }
////////////cross axes

    if(iniTol.crossAxes){
       mem.writeInt(drawCrossAxesSign(c_hnd, p, step*0.7));
       p[0] += 1.1*step * 0.7;
    }
//////////// positional
    if(iniTol.positional){
       mem.writeInt(drawPositionalSign(c_hnd, p, step*0.7));
       p[0] += 1.7*step * 0.7;
    }
//////////// currentProfile
    if(iniTol.currentProfile){
       mem.writeInt(drawCurrentProfileSign(c_hnd, p, step*0.7));
       p[0] += 2.1*step * 0.7;
    }
//////////// currentSurface
    if(iniTol.currentSurface){
       mem.writeInt(drawCurrentSurfaceSign(c_hnd, p, step*0.7));
       p[0] += 2.1*step * 0.7;
    }
//////////// radial beating
    if(iniTol.radialBeating){
       mem.writeInt(drawFullRadialBeatingSign(c_hnd, p, step*0.7));
       p[0] += 3.3*step * 0.7;
    }
//////////// beating
    if(iniTol.beating){
       mem.writeInt(drawBeatingSign(c_hnd, p, step*0.7));
       p[0] += 1.7*step * 0.7;
    }
  }
  public  long  getVersion(){
    return   0x19981119L;
  }


   private int  drawStaigthnessSign(long c_hnd, double p[], double h_text){
     double[] point = new double[3];
     double[] point1 = new double[3];

     // Horizontal stroke 1.6h long at half height.
     point[0] = p[0];
     point[1] = p[1] + h_text/2.;
     point[2] = p[2];
     point1[0] = p[0] + 1.6*h_text;
     point1[1] = p[1] + h_text/2.;
     point1[2] = p[2];
     return   createLine(c_hnd, point, point1);
   }
   private int drawRoundSign(long c_hnd, double p[], double h_text){

     double[] point = new double[3];

     // Circle of radius 0.8h centred over the 1.6h symbol width.
     point[0] = p[0] + 0.8*h_text;
     point[1] = p[1] + h_text/2.;
     point[2] = p[2];
     return createCircleA(c_hnd, point, h_text*0.8);
   }

   private int drawProfileSign(long c_hnd, double p[], double h_line){

     double[] point1 = new double[3];
     double[] point2 = new double[3];
     int con[] = new int[2];

     // Two horizontal strokes 1.6h long at 0.15h and 0.85h, placing them symmetric about half
     // height.
     point1[0] = p[0];
     point1[1] = p[1] + h_line * 0.15;
     point1[2] = p[2];
     point2[0] = p[0] + 1.6*h_line;
     point2[1] = p[1] + h_line*0.15;
     point2[2] = p[2];
     con[0] = createLine(c_hnd, point1, point2);
     point1[1] += h_line * 0.7;
     point2[1] += h_line * 0.7;
     con[1] = createLine(c_hnd, point1, point2);
     return makeGroup(c_hnd, con);
   }


  private int drawOrtogonalSign(long c_hnd, double p[], double h_line){
     double point1[] = new double[3];
     double point2[] = new double[3];
     int con[] = new int[2];

     // Baseline at -0.3h with a 1.6h upright rising from its midpoint.
     point1[0] = p[0];
     point1[1] = p[1]-0.3*h_line;
     point1[2] = p[2];
     point2[0] = p[0]+1.6*h_line;
     point2[1] = p[1]-0.3*h_line;
     point2[2] = p[2];
     con[0] = createLine(c_hnd, point1, point2);
     point1[0] = 0.8*h_line + p[0];
     point2[0] = 0.8*h_line + p[0];
     point2[1] += 1.6*h_line;
     con[1] = createLine(c_hnd, point1, point2);
     return makeGroup(c_hnd, con);
  }

  private int drawSymmetricalSign(long c_hnd, double p[], double h_line){
     double point1[] = new double[3];
     double point2[] = new double[3];
     int con[] = new int[3];

     // A full-width middle stroke at 0.5h between two strokes inset 0.3h from each end at heights
     // 0 and h.
     point1[0] = p[0];
     point1[1] = p[1]+h_line/2.;
     point1[2] = p[2];
     point2[0] = p[0]+1.6*h_line;
     point2[1] = p[1]+h_line/2.;
     point2[2] = p[2];
     con[0] = createLine(c_hnd, point1, point2);
     point1[1] -= h_line/2.;
     point1[0] += 0.3*h_line;
     point2[1] = point1[1];
     point2[0] -= 0.3*h_line;
     con[1] = createLine(c_hnd, point1, point2);
     point1[1] += h_line;
     point2[1] = point1[1];
     con[2] = createLine(c_hnd, point1, point2);

     return makeGroup(c_hnd, con);
  }
  private int drawPositionalSign(long c_hnd, double p[], double h_line){
     double point1[] = new double[3];
     double point2[] = new double[3];
     int con[] = new int[3];

     // Crosshair through the centre (0.8h, 0.5h) plus a circle of radius 0.5h around it.
     point1[0] = p[0];
     point1[1] = p[1]+h_line/2.;
     point1[2] = p[2];
     point2[0] = p[0]+h_line*1.6;
     point2[1] = p[1]+h_line/2.;
     point2[2] = p[2];
     con[0] = createLine(c_hnd, point1, point2);
     point1[0] = p[0]+0.8*h_line;
     point1[1] = p[1]-0.3*h_line;
     point2[0] = p[0]+0.8*h_line;
     point2[1] = p[1]+1.3*h_line;
     con[1] = createLine(c_hnd, point1, point2);
     point1[0] = p[0]+0.8*h_line;
     point1[1] = p[1]+h_line/2.;
     con[2] = createCircleA(c_hnd, point1, h_line/2.);

     return makeGroup(c_hnd, con);
  }

  private int drawFullRadialBeatingSign(long c_hnd, double p[], double h_line){
     double point1[] = new double[3];
     double point2[] = new double[3];
     int con[] = new int[3];

     // Two arrow signs 1.6h apart joined by a baseline at -0.3h, the level where each arrow's
     // shaft starts.
     point1[0] = p[0];
     point1[1] = p[1];
     point1[2] = p[2];
     point2[0] = p[0]+h_line*1.6;
     point2[1] = p[1];
     point2[2] = p[2];
     con[0] = drawBeatingSign(c_hnd, point1, h_line);
     con[1] = drawBeatingSign(c_hnd, point2, h_line);
     point1[1] -= 0.3*h_line;
     point2[1] = point1[1];
     con[2] = createLine(c_hnd, point1, point2);

     return makeGroup(c_hnd, con);
  }

  private int drawOutSign(long c_hnd, double p[], double h_text){

     int con[] = new int[2];
     double[] point = new double[3];
     double width = 0;

     // Letter width at the enlarged height is measured first so the letter can be centred in the
     // circle.
     width = textLength(c_hnd, "P", "DEFAULT", h_text*1.3);
     point[0] = p[0] + 0.8*h_text;
     point[1] = p[1] + h_text/2.;
     point[2] = p[2];
     con[0] = createCircleA(c_hnd, point, h_text*0.8);
     point[1] = p[1] - 0.215*h_text;
     // Shifts left by half the letter width less a small nudge so the letter sits over the circle
     // centre.
     point[0] -= width/2. - 0.04*h_text;
     con[1] = createText2D(c_hnd, point, "P", h_text*1.3, h_text*1.3, 0, 0, "DEFAULT");
     return makeGroup(c_hnd, con);

  }
  private int drawSign(long c_hnd, double p[], String string, double h_text){
      int con = -1;
      // Lifts the circled letter 0.2h above the text baseline and restores p[1] afterwards so
      // following text stays on the row; only a leading '4' or '5' draws anything, any other token
      // returns -1.
      p[1] += h_text*0.2;
     if(string.charAt(0)== '4' ){
       con = drawDepSign(c_hnd, p,  h_text*0.7);
       p[0] += 1.19*h_text;
     }
     else if(string.charAt(0)== '5' ){
       con = drawOutSign(c_hnd, p,  h_text*0.7);
       p[0] += 1.19*h_text;
     }
     p[1] -= h_text*0.2;
     return con;
  }

  private int drawSignString(long c_hnd, double p[], String data, double h, double step, double slope){
    int con=-1;
    MemoryStream mem = new MemoryStream();
    double[] point = new double[3];
    String token;
    int start = 0;
    int end = 0;
    boolean next = true;
    point[0] = p[0];
    point[1] = p[1];
    point[2] = p[2];

    // A leading or trailing backslash is noted here because StringTokenizer drops delimiters and
    // never returns empty tokens; data must be non-empty or charAt throws.
    if(data.charAt(0) == '\\')
       start = 1;
    if(data.charAt(data.length()-1) == '\\')
       end = 1;

    StringTokenizer token_regexpr = new StringTokenizer(data,"\\");
    try{
       token = token_regexpr.nextToken();

       // A token after a backslash whose first character is a sign code becomes a circled letter
       // followed by the rest as text; otherwise the backslash is put back and the whole token
       // drawn as text, e.g. "\\4 0.1" gives a circled M then " 0.1".
       if(start == 1){
          con = drawSign(c_hnd, point, token, h);
          if(con != -1){
            mem.writeInt(con);
            token = token.substring(1);
            con = drawString(c_hnd, point, token, h, step, slope);
            if(con != -1)
              mem.writeInt(con);
          }
          else{
            token = "\\"+token;
            con = drawString(c_hnd, point, token, h, step, slope);
            if(con != -1)
               mem.writeInt(con);
          }
       }
       else{
          con = drawString(c_hnd, point, token, h, step, slope);
          if( con != -1)
             mem.writeInt(con);
       }
       // After the first token, text equal to "-1" is followed by a drawn backslash.
       if (token.compareTo("-1")==0){
         mem.writeInt(drawString(c_hnd, point, "\\", h, step, slope));
       }
    }
    catch ( NoSuchElementException e ) {
      next = false;
    }
    // Every later token followed a backslash, so each is tried as a sign code the same way; the
    // loop ends when nextToken throws.
    while(next){
      try{
        token = token_regexpr.nextToken();
         con = drawSign(c_hnd, point, token, h);
         if(con != -1 ){
            mem.writeInt(con);
            token = token.substring(1);
            con = drawString(c_hnd, point, token, h, step, slope);
            if(con != -1)
               mem.writeInt(con);
         }
         else{
            token = "\\"+token;
            con = drawString(c_hnd, point, token, h, step, slope);
            if(con != -1)
               mem.writeInt(con);
         }
       }
       catch ( NoSuchElementException e ) {
          next = false;
       }
    }
    if(end == 1){
       mem.writeInt(drawString(c_hnd, point, "\\", h, step, slope));
    }
    // Only the x position is passed back, so the caller can measure the row's width.
    p[0] = point[0];
    return makeGroup(c_hnd, mem);
  }


  private int [] getInts(MemoryStream mem){
    long len;
    // Fewer than four bytes means not even one handle was written; otherwise every 4-byte int from
    // the start is read back.
    if((len=mem.getLength()) < 4)
      return null;
    mem.setPosition(0);
    return mem.readInts((int)(len/4));
  }

  private int drawPlaneSign(long c_hnd, double p[], double h_line){
     // Closed five-point polyline (the start repeated) tracing a parallelogram whose top edge is
     // offset right by h*tan30.
     double[] point = new double[15];

     point[0] = p[0];
     point[1] = p[1];
     point[2] = p[2];
     point[3] = p[0]+1.6*h_line;
     point[4] = p[1];
     point[5] = p[2];
     point[6] = p[0]+1.6*h_line+1*h_line*Math.tan(Math.PI/6);
     point[7] = p[1]+1*h_line;
     point[8] = p[2];
     point[9] = p[0]+1*h_line*Math.tan(Math.PI/6);
     point[10] = p[1]+1*h_line;
     point[11] = p[2];
     point[12] = p[0];
     point[13] = p[1];
     point[14] = p[2];
     return createPLine(c_hnd, point);
  }
  private int  drawCilinderSign(long c_hnd, double p[], double h_line){
     double point1[] = new double[3];
     double point2[] = new double[3];
     int con[] = new int[3];

     point1[0] = p[0];
     point1[1] = p[1]-0.3*h_line;
     point1[2] = p[2];
     point2[0] = p[0]+Math.tan(Math.PI/6)*1.6*h_line;
     point2[1] = p[1]+1.3*h_line;
     point2[2] = p[2];
     con[0] = createLine(c_hnd, point1, point2);
     // Two strokes tilted 30 degrees from vertical and h apart, with a circle of radius 0.5h*cos30
     // centred between them at 0.5h, which is half their perpendicular spacing, so it touches
     // both.
     point1[0] += h_line;
     point2[0] += h_line;
     con[1] = createLine(c_hnd, point1, point2);
     point1[1] = p[1]+h_line/2.;
     point1[0] = p[0]+(0.5+0.8*Math.tan(Math.PI/6))*h_line;
     con[2] = createCircleA(c_hnd, point1, h_line/2.*Math.cos(Math.PI/6));
     return makeGroup(c_hnd, con);
  }
  private int drawBeatingSign(long c_hnd, double p[], double h){
     double point1[] = new double[3];
     double point2[] = new double[3];
     int con[] = new int[3];

     // Shaft at 45 degrees from (0,-0.3h) to (1.6h,1.3h), with two 0.6h barbs at 35 and 55
     // degrees, each 10 degrees off the shaft, forming the head at its upper end.
     point1[0] = p[0];
     point1[1] = p[1]-h*0.3;
     point1[2] = p[2];
     point2[0] = p[0]+h*1.6;
     point2[1] = p[1]+h*1.3;
     point2[2] = p[2];
     con[0] = createLine(c_hnd, point1, point2);
     point1[0] = point2[0] - 0.6*h*Math.cos(35*Math.PI/180);
     point1[1] = point2[1] - 0.6*h*Math.sin(35*Math.PI/180);
     con[1] = createLine(c_hnd, point1, point2);
     point1[0] = point2[0] - 0.6*h*Math.cos(55*Math.PI/180);
     point1[1] = point2[1] - 0.6*h*Math.sin(55*Math.PI/180);
     con[2] = createLine(c_hnd, point1, point2);
     return makeGroup(c_hnd, con);
  }
  private int drawDepSign(long c_hnd, double p[], double h_text){
     int con[] = new int[2];
     double[] point = new double[3];
     double width = 0;

     // Same layout as the circled P: a circle of radius 0.8h with the letter centred inside at 1.3
     // times the height.
     width = textLength(c_hnd, "M", "DEFAULT", h_text*1.3);
     point[0] = p[0] + 0.8*h_text;
     point[1] = p[1] + h_text/2.;
     point[2] = p[2];
     con[0] = createCircleA(c_hnd, point, h_text*0.8);
     point[1] = p[1] - 0.215*h_text;
     point[0] -= width/2. - 0.04*h_text;
     con[1] = createText2D(c_hnd, point, "M", h_text*1.3, h_text*1.3, 0, 0, "DEFAULT");
     return makeGroup(c_hnd, con);
  }

  private int drawAxesSign(long c_hnd, double p[], double h_line){
     double[] point = new double[3];
     int[] con = new int[2];

     // Two concentric circles of radius 0.5h and 0.8h around (0.8h, 0.5h).
     point[0] = p[0]+0.8*h_line;
     point[1] = p[1]+h_line/2.;
     point[2] = p[2];
     con[0] = createCircleA(c_hnd, point, h_line/2.);
     con[1] = createCircleA(c_hnd, point, h_line*0.8);
     return makeGroup(c_hnd, con);
  }
  private int drawCrossAxesSign(long c_hnd, double p[], double h_line){
     double[] point1 = new double[3];
     double[] point = new double[3];
     int[] con = new int[2];

     // The two diagonals of an h-by-h square, forming an X.
     point1[0] = p[0];
     point1[1] = p[1];
     point1[2] = p[2];
     point[0] = p[0]+h_line;
     point[1] = p[1]+h_line;
     point[2] = p[2];
     con[0] = createLine(c_hnd, point1, point);
     point1[0] = point[0];
     point[0] = p[0];
     con[1] = createLine(c_hnd, point1, point);

     return makeGroup(c_hnd, con);
  }

}
